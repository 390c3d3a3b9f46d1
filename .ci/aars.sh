#!/usr/bin/env bash
# Puts the classes of every AAR dependency into target/classes and makes R for the app and
# each library with Debian's aapt (Maven itself puts no AAR on a class path).
set -euo pipefail
out=target; mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aar-x"
res=(-S src/main/res); pkgs=()
for aar in "$out"/aars/*.aar; do
  d="$out/aar-x/$(basename "$aar" .aar)"
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml \
  "${res[@]}" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
# An APK carries classes.dex, whose time AboutDialog shows as the build time. Robolectric's APK here
# is aapt's package and no dex compiler is at hand, so the build adds an empty entry of that name.
python3 -c "import zipfile; zipfile.ZipFile('$out/resources.ap_', 'a').writestr('classes.dex', b'')"

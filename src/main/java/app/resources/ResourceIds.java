/*
 * Holds integer attribute ids in named arrays, and int constants that give zero-based positions
 * inside such arrays, so that a caller reads one attribute as array[constant]. The class declares
 * no methods. Every member is static final and is set once when the class loads. The int constants
 * are compile-time constants, so Java copies their values into each class that uses them, and a
 * change here reaches those classes only when they are recompiled. Inserting or removing an array
 * entry shifts every later position, so any constant that points past that spot would then select
 * a different id.
 */
package app.resources;

/**
 * Styleable attribute tables: the int constants are indexes into the
 * attribute id arrays below.
 */
public final class ResourceIds
{
    /**
     * Each int below is a zero-based position: a value of 4 selects the fifth entry of whichever
     * array it is applied to. Values repeat freely across names, and 0, 1 and 2 each appear under
     * many of them. A value therefore means nothing until it is paired with its array, and two
     * names with equal values need not reach the same attribute.
     */
    public static final int indexA = 4;
    public static final int indexA0 = 19;
    public static final int indexA2 = 3;
    /**
     * A value of 0 selects the first entry. Every array in this class has one except attrIdsD,
     * which is empty, so reading position 0 of attrIdsD throws ArrayIndexOutOfBoundsException.
     */
    public static final int indexA3 = 0;
    public static final int indexA4 = 29;
    public static final int indexA5 = 0;
    public static final int indexA6 = 9;
    /**
     * Position 63 needs an array of at least 64 entries. Only six arrays here are that long:
     * attrIdsU (127), attrIdsLowerQ1 (124), attrIdsLowerT1 (122), attrIdsLowerR1 (115),
     * attrIdsLowerN2Group (76) and attrIdsLowerQ6 (65).
     */
    public static final int indexA7 = 63;
    public static final int indexB = 5;
    public static final int indexB0 = 20;
    public static final int indexB1 = 0;
    public static final int indexB2 = 4;
    public static final int indexB3 = 1;
    public static final int indexB4 = 30;
    public static final int indexB5 = 1;
    public static final int indexB6 = 10;
    /**
     * 64 is the largest position declared in this class, so an array read with it needs at least
     * 65 entries. attrIdsLowerQ6 has exactly 65, which makes 64 its last valid index; if that
     * table were shortened by one entry, a read at 64 would throw.
     */
    public static final int indexB7 = 64;
    public static final int indexC = 6;
    public static final int indexC0 = 21;
    public static final int indexC1 = 1;
    public static final int indexC2 = 5;
    public static final int indexC3 = 2;
    public static final int indexC4 = 31;
    public static final int indexC5 = 2;
    public static final int indexC6 = 11;
    public static final int indexD = 7;
    public static final int indexD0 = 22;
    public static final int indexD2 = 6;
    public static final int indexD4 = 32;
    public static final int indexD5 = 3;
    public static final int indexD6 = 12;
    public static final int indexD7 = 0;
    public static final int indexE = 8;
    public static final int indexE0 = 23;
    public static final int indexE1 = 0;
    public static final int indexE2 = 7;
    public static final int indexE3 = 0;
    public static final int indexE4 = 33;
    public static final int indexE5 = 4;
    public static final int indexE6 = 13;
    public static final int indexE7 = 1;
    public static final int indexF = 9;
    public static final int indexF0 = 24;
    public static final int indexF1 = 1;
    public static final int indexF2 = 8;
    public static final int indexF3 = 1;
    public static final int indexF5 = 5;
    public static final int indexF6 = 14;
    public static final int indexF7 = 2;
    public static final int indexG = 10;
    public static final int indexG0 = 25;
    public static final int indexG1 = 2;
    public static final int indexG2 = 9;
    public static final int indexG3 = 2;
    public static final int indexG5 = 6;
    public static final int indexG6 = 15;
    public static final int indexH = 11;
    public static final int indexH0 = 26;
    public static final int indexH1 = 3;
    public static final int indexH2 = 10;
    public static final int indexH5 = 7;
    public static final int indexH6 = 16;
    public static final int indexI0 = 27;
    public static final int indexI1 = 4;
    public static final int indexI2 = 11;
    public static final int indexI5 = 8;
    public static final int indexI6 = 17;
    public static final int indexJ0 = 28;
    public static final int indexJ1 = 5;
    public static final int indexJ2 = 12;
    public static final int indexJ3 = 0;
    public static final int indexJ5 = 9;
    public static final int indexJ6 = 18;
    public static final int indexK0 = 29;
    public static final int indexK1 = 6;
    public static final int indexK2 = 13;
    public static final int indexK3 = 1;
    public static final int indexK5 = 10;
    public static final int indexK6 = 19;
    public static final int indexL0 = 30;
    public static final int indexL1 = 7;
    public static final int indexL2 = 14;
    public static final int indexL3 = 2;
    public static final int indexL4 = 0;
    public static final int indexL5 = 11;
    public static final int indexL6 = 20;
    /**
     * This run of names restarts at 0 after the run above reached 13 at indexH. Names that look
     * like one family therefore do not form one increasing sequence.
     */
    public static final int indexM = 0;
    public static final int indexM0 = 31;
    public static final int indexM1 = 8;
    public static final int indexM2 = 15;
    public static final int indexM5 = 12;
    public static final int indexM6 = 21;
    public static final int indexN = 1;
    public static final int indexN0 = 32;
    public static final int indexN1 = 9;
    public static final int indexN2 = 16;
    public static final int indexN5 = 13;
    public static final int indexN6 = 22;
    public static final int indexO = 2;
    public static final int indexO0 = 33;
    public static final int indexO1 = 10;
    public static final int indexO2 = 19;
    public static final int indexO5 = 14;
    public static final int indexO6 = 23;
    public static final int indexP = 3;
    public static final int indexP0 = 34;
    public static final int indexP1 = 11;
    public static final int indexP2 = 20;
    public static final int indexP5 = 15;
    public static final int indexP6 = 24;
    public static final int indexQ = 4;
    public static final int indexQ0 = 35;
    public static final int indexQ1 = 12;
    public static final int indexQ4 = 0;
    public static final int indexQ5 = 16;
    public static final int indexQ6 = 25;
    public static final int indexR = 5;
    public static final int indexR0 = 36;
    public static final int indexR1 = 15;
    /**
     * Drops back to 0 after indexP2 reached 20. A shared name ending is no guide to which array a
     * constant belongs with.
     */
    public static final int indexR2 = 0;
    public static final int indexR5 = 17;
    public static final int indexR6 = 26;
    public static final int indexS = 6;
    public static final int indexS0 = 37;
    public static final int indexS1 = 16;
    public static final int indexS2 = 1;
    public static final int indexS4 = 0;
    public static final int indexS5 = 18;
    public static final int indexS6 = 27;
    public static final int indexT = 7;
    public static final int indexT0 = 39;
    public static final int indexT2 = 2;
    public static final int indexT5 = 19;
    public static final int indexT6 = 28;
    public static final int indexU = 8;
    public static final int indexU0 = 40;
    public static final int indexU1 = 0;
    public static final int indexU5 = 20;
    public static final int indexU6 = 29;
    public static final int indexV = 9;
    public static final int indexV0 = 41;
    public static final int indexV2 = 1;
    public static final int indexV4 = 0;
    public static final int indexV5 = 21;
    public static final int indexV6 = 30;
    public static final int indexW = 10;
    public static final int indexW1 = 0;
    public static final int indexW2 = 2;
    public static final int indexW4 = 1;
    public static final int indexW5 = 22;
    public static final int indexW6 = 31;
    public static final int indexX = 11;
    /**
     * Drops back to 0 even though indexV0 just above is 41. Constants that share a name ending
     * cannot be assumed to index one array, and 0 here selects the first entry of whatever table
     * it is used with.
     */
    public static final int indexX0 = 0;
    public static final int indexX1 = 1;
    public static final int indexX2 = 3;
    public static final int indexX4 = 2;
    public static final int indexX5 = 23;
    public static final int indexX6 = 32;
    public static final int indexY = 12;
    public static final int indexY0 = 1;
    public static final int indexY2 = 4;
    public static final int indexY4 = 3;
    public static final int indexY5 = 24;
    public static final int indexY6 = 33;
    public static final int indexZ = 13;
    public static final int indexZ0 = 2;
    public static final int indexZ2 = 6;
    public static final int indexZ3 = 0;
    public static final int indexZ4 = 4;
    public static final int indexZ5 = 25;
    public static final int indexZ6 = 34;
    public static final int indexLowerA0 = 14;
    public static final int indexLowerA1 = 3;
    public static final int indexLowerA3 = 7;
    public static final int indexLowerA4 = 1;
    public static final int indexLowerA5 = 5;
    public static final int indexLowerA7 = 35;
    public static final int indexLowerB0 = 15;
    public static final int indexLowerB1 = 4;
    public static final int indexLowerB2 = 0;
    public static final int indexLowerB3 = 8;
    public static final int indexLowerB4 = 2;
    public static final int indexLowerB5 = 6;
    public static final int indexLowerB6 = 0;
    public static final int indexLowerB7 = 36;
    public static final int indexLowerC0 = 16;
    public static final int indexLowerC1 = 5;
    public static final int indexLowerC2 = 1;
    public static final int indexLowerC3 = 9;
    public static final int indexLowerC4 = 3;
    public static final int indexLowerC5 = 7;
    public static final int indexLowerC6 = 1;
    public static final int indexLowerC7 = 37;
    public static final int indexLowerD0 = 17;
    public static final int indexLowerD1 = 6;
    public static final int indexLowerD2 = 2;
    public static final int indexLowerD4 = 4;
    public static final int indexLowerD5 = 8;
    public static final int indexLowerD6 = 2;
    public static final int indexLowerD7 = 38;
    public static final int indexLowerE3 = 0;
    public static final int indexLowerE4 = 5;
    public static final int indexLowerE5 = 9;
    public static final int indexLowerE6 = 3;
    public static final int indexLowerE7 = 39;
    public static final int indexLowerF3 = 1;
    public static final int indexLowerF4 = 6;
    public static final int indexLowerF6 = 4;
    public static final int indexLowerF7 = 40;
    public static final int indexLowerG1 = 0;
    public static final int indexLowerG3 = 2;
    public static final int indexLowerG4 = 7;
    public static final int indexLowerG6 = 5;
    public static final int indexLowerG7 = 41;
    public static final int indexLowerH0 = 0;
    public static final int indexLowerH1 = 1;
    public static final int indexLowerH3 = 3;
    public static final int indexLowerH4 = 8;
    public static final int indexLowerH6 = 6;
    public static final int indexLowerH7 = 42;
    public static final int indexLowerI0 = 1;
    public static final int indexLowerI3 = 4;
    public static final int indexLowerI4 = 9;
    public static final int indexLowerI6 = 7;
    public static final int indexLowerI7 = 43;
    public static final int indexLowerJ0 = 2;
    public static final int indexLowerJ1 = 0;
    public static final int indexLowerJ3 = 5;
    public static final int indexLowerJ4 = 10;
    public static final int indexLowerJ5 = 0;
    public static final int indexLowerJ6 = 8;
    public static final int indexLowerJ7 = 44;
    public static final int indexLowerK0 = 3;
    public static final int indexLowerK1 = 1;
    public static final int indexLowerK3 = 6;
    public static final int indexLowerK4 = 11;
    public static final int indexLowerK5 = 1;
    public static final int indexLowerK6 = 9;
    public static final int indexLowerK7 = 45;
    public static final int indexLowerL0 = 4;
    public static final int indexLowerL1 = 2;
    public static final int indexLowerL3 = 7;
    public static final int indexLowerL4 = 12;
    public static final int indexLowerL5 = 2;
    public static final int indexLowerL6 = 10;
    public static final int indexLowerL7 = 46;
    public static final int indexLowerM0 = 5;
    public static final int indexLowerM3 = 8;
    public static final int indexLowerM4 = 13;
    public static final int indexLowerM5 = 3;
    public static final int indexLowerM6 = 12;
    public static final int indexLowerM7 = 47;
    public static final int indexLowerN = 0;
    public static final int indexLowerN0 = 6;
    public static final int indexLowerN3 = 9;
    public static final int indexLowerN4 = 14;
    public static final int indexLowerN5 = 4;
    public static final int indexLowerN6 = 14;
    public static final int indexLowerN7 = 48;
    public static final int indexLowerO = 1;
    public static final int indexLowerO0 = 7;
    public static final int indexLowerO4 = 15;
    public static final int indexLowerO5 = 5;
    public static final int indexLowerO7 = 49;
    public static final int indexLowerP = 2;
    public static final int indexLowerP0 = 8;
    public static final int indexLowerP4 = 16;
    public static final int indexLowerP5 = 6;
    public static final int indexLowerP6 = 0;
    public static final int indexLowerP7 = 50;
    public static final int indexLowerQ0 = 9;
    public static final int indexLowerQ3 = 0;
    public static final int indexLowerQ4 = 17;
    public static final int indexLowerQ5 = 7;
    public static final int indexLowerQ7 = 51;
    public static final int indexLowerR0 = 10;
    public static final int indexLowerR3 = 1;
    public static final int indexLowerR4 = 18;
    public static final int indexLowerR6 = 0;
    public static final int indexLowerR7 = 52;
    public static final int indexLowerS0 = 11;
    public static final int indexLowerS4 = 19;
    public static final int indexLowerS6 = 1;
    public static final int indexLowerS7 = 53;
    public static final int indexLowerT0 = 12;
    public static final int indexLowerT4 = 20;
    public static final int indexLowerT6 = 2;
    public static final int indexLowerT7 = 54;
    public static final int indexLowerU0 = 13;
    public static final int indexLowerU3 = 0;
    public static final int indexLowerU4 = 21;
    public static final int indexLowerU6 = 3;
    public static final int indexLowerU7 = 57;
    public static final int indexLowerV0 = 14;
    public static final int indexLowerV2 = 0;
    public static final int indexLowerV3 = 1;
    public static final int indexLowerV4 = 22;
    public static final int indexLowerV6 = 4;
    public static final int indexLowerV7 = 58;
    /**
     * Another restart at 0, followed by 1, 2 and 3 for indexLowerX, indexLowerY and indexLowerZ.
     * These four can only address a table of at least four entries.
     */
    public static final int indexLowerW = 0;
    public static final int indexLowerW0 = 15;
    public static final int indexLowerW4 = 23;
    public static final int indexLowerW6 = 5;
    public static final int indexLowerW7 = 59;
    public static final int indexLowerX = 1;
    public static final int indexLowerX0 = 16;
    public static final int indexLowerX2 = 0;
    public static final int indexLowerX3 = 0;
    public static final int indexLowerX4 = 24;
    public static final int indexLowerX6 = 6;
    public static final int indexLowerX7 = 60;
    public static final int indexLowerY = 2;
    public static final int indexLowerY0 = 17;
    public static final int indexLowerY2 = 1;
    public static final int indexLowerY3 = 1;
    public static final int indexLowerY4 = 25;
    public static final int indexLowerY6 = 7;
    public static final int indexLowerY7 = 61;
    public static final int indexLowerZ = 3;
    public static final int indexLowerZ0 = 18;
    public static final int indexLowerZ2 = 2;
    public static final int indexLowerZ4 = 26;
    public static final int indexLowerZ6 = 8;
    public static final int indexLowerZ7 = 62;
    
    /**
     * Holds 29 ids, so valid positions run 0 to 28, and the values ascend from 2130968644 to
     * 2130969636. As a worked lookup, position 3 returns 2130968848 and position 19 returns
     * 2130969116. One id inserted ahead of them would move both results one slot later.
     */
    public static final int[] attrIdsA = {
        2130968644,
        2130968651,
        2130968652,
        2130968848,
        2130968849,
        2130968850,
        2130968851,
        2130968852,
        2130968853,
        2130968891,
        2130968908,
        2130968909,
        2130968940,
        2130969058,
        2130969065,
        2130969071,
        2130969072,
        2130969076,
        2130969095,
        2130969116,
        2130969237,
        2130969334,
        2130969383,
        2130969390,
        2130969391,
        2130969492,
        2130969496,
        2130969623,
        2130969636,
    };
    
    /**
     * Holds one id, so only position 0 is valid, and any constant above 0 read against it throws
     * ArrayIndexOutOfBoundsException. Its value 16842931 also opens attrIdsLowerV1,
     * attrIdsLowerP2Group and attrIdsUpperY3.
     */
    public static final int[] attrIdsB = {
        16842931,
    };
    
    /**
     * A one-entry table, so position 0 is the only valid index. Its value 16843071 also opens
     * attrIdsLowerF0 and appears inside attrIdsLowerQ1, attrIdsLowerR1, attrIdsLowerT1,
     * attrIdsUpperH7 and attrIdsLowerQ6.
     */
    public static final int[] attrIdsC = {
        16843071,
    };
    
    /**
     * Holds no entries, so its length is 0. A loop over it runs zero times, and reading any
     * position, 0 included, throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIdsD = {};
    
    /**
     * Six ids at positions 0 to 5. Every value except 2130968785 also appears in attrIdsA, but at
     * other positions: 2130969058 is at position 3 here and at 13 in attrIdsA. A position worked
     * out for one of these tables cannot be reused for the other.
     */
    public static final int[] attrIdsE = {
        2130968644,
        2130968651,
        2130968785,
        2130969058,
        2130969496,
        2130969636,
    };
    
    /**
     * Two ids, so positions 0 and 1 are valid, and a constant of 2 or more read against it throws.
     */
    public static final int[] attrIdsF = {
        2130968962,
        2130969101,
    };
    
    /**
     * Eight ascending ids at positions 0 to 7. 16842994 at position 0 also sits at position 1 of
     * both attrIdsLowerY5 and attrIdsUpperO7.
     */
    public static final int[] attrIdsG = {
        16842994,
        2130968705,
        2130968706,
        2130969226,
        2130969227,
        2130969330,
        2130969446,
        2130969448,
    };
    
    /**
     * Six ids at positions 0 to 5, equal in content and order to attrIdsLowerT5. Each array
     * initializer creates its own array object, so writing an element of one leaves the other
     * unchanged.
     */
    public static final int[] attrIdsH = {
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533,
    };
    
    /**
     * Two ids. 16843161 at position 1 here is the whole of attrIdsLowerU5 and position 0 of
     * attrIdsJ, so the same id is reached with 1, 0 and 0 depending on the table.
     */
    public static final int[] attrIdsI = {
        16842960,
        16843161,
    };
    
    /**
     * Four ascending ids at positions 0 to 3. Positions 1 to 3 hold the consecutive values
     * 16843849 to 16843851, so position 3 returns 16843851.
     */
    public static final int[] attrIdsJ = {
        16843161,
        16843849,
        16843850,
        16843851,
    };
    
    /**
     * Eight ascending ids at positions 0 to 7: three values below 16845000, then five larger ones.
     * 2130968940 at position 3 also appears in attrIdsA, attrIdsUpperJ, attrIdsLowerZ1 and others,
     * and is the sole entry of attrIdsLowerY1.
     */
    public static final int[] attrIdsK = {
        16842964,
        16843919,
        16844096,
        2130968940,
        2130968963,
        2130969216,
        2130969217,
        2130969482,
    };
    
    /**
     * Four ascending ids at positions 0 to 3. The value 2130969478, which falls between positions
     * 1 and 2, is not in this table; it appears in attrIdsO3.
     */
    public static final int[] attrIdsL = {
        2130969476,
        2130969477,
        2130969479,
        2130969480,
    };
    
    /**
     * Three consecutive ids, 2130969212 to 2130969214, at positions 0 to 2. A lookup at position p
     * returns 2130969212 + p, so 2 gives 2130969214, but that shortcut holds only while the values
     * stay consecutive.
     */
    public static final int[] attrIdsM = {
        2130969212,
        2130969213,
        2130969214,
    };
    
    /**
     * Four ascending ids at positions 0 to 3. The last two, 2130969621 and 2130969622, are
     * adjacent values.
     */
    public static final int[] attrIdsQ = {
        16843033,
        2130969467,
        2130969621,
        2130969622,
    };
    
    /**
     * Four ids. Positions 1 to 3 hold the consecutive values 2130969616 to 2130969618, so position
     * 3 returns 2130969618. The first value, 16843074, also appears at position 2 of
     * attrIdsLowerW5.
     */
    public static final int[] attrIdsR = {
        16843074,
        2130969616,
        2130969617,
        2130969618,
    };
    
    /**
     * Seven ids at positions 0 to 6, all below 16845000, with the consecutive run 16843117 to
     * 16843120 at positions 1 to 4. The first value, 16842804, also leads attrIdsT,
     * attrIdsLowerG0, attrIdsUpperD3, attrIdsUpperC7 and attrIdsUpperH7.
     */
    public static final int[] attrIdsS = {
        16842804,
        16843117,
        16843118,
        16843119,
        16843120,
        16843666,
        16843667,
    };
    
    /**
     * 22 ids at positions 0 to 21. After the leading 16842804 the values come in short ascending
     * blocks, such as 2130968638 to 2130968642 at positions 1 to 5. The last four, ending with
     * 2130969592 at position 21, also close attrIdsLowerA6.
     */
    public static final int[] attrIdsT = {
        16842804,
        2130968638,
        2130968639,
        2130968640,
        2130968641,
        2130968642,
        2130968921,
        2130968922,
        2130968923,
        2130968924,
        2130968926,
        2130968927,
        2130968928,
        2130968929,
        2130968944,
        2130969005,
        2130969036,
        2130969045,
        2130969142,
        2130969219,
        2130969537,
        2130969592,
    };
    
    /**
     * The longest table here, with 127 ids at positions 0 to 126, so it is long enough for every
     * position constant in the class. Positions 0 and 1 hold 16842839 and 16842926. From position
     * 2, position 2 + k returns 2130968578 + k for k from 0 to 12; the run then breaks because
     * 2130968591 is not in the table.
     */
    public static final int[] attrIdsU = {
        16842839,
        16842926,
        2130968578,
        2130968579,
        2130968580,
        2130968581,
        2130968582,
        2130968583,
        2130968584,
        2130968585,
        2130968586,
        2130968587,
        2130968588,
        2130968589,
        2130968590,
        2130968592,
        2130968593,
        2130968594,
        2130968595,
        2130968596,
        2130968597,
        2130968598,
        2130968599,
        2130968600,
        2130968601,
        2130968602,
        2130968603,
        2130968604,
        2130968605,
        2130968606,
        2130968607,
        2130968608,
        2130968609,
        2130968610,
        2130968614,
        2130968618,
        2130968619,
        2130968620,
        2130968621,
        2130968637,
        2130968680,
        2130968698,
        2130968699,
        2130968700,
        2130968701,
        2130968702,
        2130968708,
        2130968709,
        2130968734,
        2130968743,
        2130968798,
        2130968799,
        2130968800,
        2130968802,
        2130968803,
        2130968804,
        2130968805,
        2130968822,
        2130968824,
        2130968835,
        2130968863,
        2130968905,
        2130968906,
        2130968907,
        2130968911,
        2130968916,
        2130968933,
        2130968934,
        2130968937,
        2130968938,
        2130968939,
        2130969071,
        2130969089,
        2130969222,
        2130969223,
        2130969224,
        2130969225,
        2130969228,
        2130969229,
        2130969230,
        2130969231,
        2130969232,
        2130969233,
        2130969234,
        2130969235,
        2130969236,
        2130969360,
        2130969361,
        2130969362,
        2130969382,
        2130969384,
        2130969399,
        2130969401,
        2130969402,
        2130969403,
        2130969426,
        2130969427,
        2130969428,
        2130969429,
        2130969458,
        2130969459,
        2130969503,
        2130969560,
        2130969562,
        2130969563,
        2130969564,
        2130969566,
        2130969567,
        2130969568,
        2130969569,
        2130969580,
        2130969581,
        2130969638,
        2130969639,
        2130969641,
        2130969642,
        2130969674,
        2130969688,
        2130969689,
        2130969690,
        2130969691,
        2130969692,
        2130969693,
        2130969694,
        2130969695,
        2130969696,
        2130969697,
    };
    
    /**
     * Twelve ascending ids at positions 0 to 11. 2130969073 and 2130969074 are adjacent, as are
     * 2130969672 and 2130969673; the latter is the last entry, at position 11.
     */
    public static final int[] attrIdsV = {
        2130968645,
        2130968655,
        2130968656,
        2130968658,
        2130968659,
        2130968660,
        2130969073,
        2130969074,
        2130969280,
        2130969340,
        2130969672,
        2130969673,
    };
    
    /**
     * Nine ids at positions 0 to 8: 16843065 at position 0, then eight values ascending from
     * 2130969063 to 2130969655.
     */
    public static final int[] attrIdsUpperI = {
        16843065,
        2130969063,
        2130969096,
        2130969291,
        2130969439,
        2130969441,
        2130969650,
        2130969653,
        2130969655,
    };
    
    /**
     * Twelve ids at positions 0 to 11. Positions 2 to 6 hold the consecutive run 2130968980 to
     * 2130968984. The last three, 2130969352, 2130969354 and 2130969355, are also the first three
     * entries of attrIdsLowerH2Group.
     */
    public static final int[] attrIdsUpperJ = {
        2130968653,
        2130968940,
        2130968980,
        2130968981,
        2130968982,
        2130968983,
        2130968984,
        2130969066,
        2130969333,
        2130969352,
        2130969354,
        2130969355,
    };
    
    /**
     * Two ids. 16843072 at position 0 also follows 16843071 directly in attrIdsLowerF0,
     * attrIdsLowerQ1, attrIdsLowerR1, attrIdsLowerT1 and attrIdsUpperH7.
     */
    public static final int[] attrIdsUpperK = {
        16843072,
        2130969110,
    };
    
    /**
     * 19 ids at positions 0 to 18. Positions 13 to 16 hold exactly the four values of
     * attrIdsLowerH2Group. Positions 17 and 18 hold 2130969433 and 2130969436, the two values that
     * make up attrIdsW3.
     */
    public static final int[] attrIdsUpperL = {
        16843039,
        16843040,
        16843840,
        2130968653,
        2130968667,
        2130968668,
        2130968669,
        2130968670,
        2130968671,
        2130968673,
        2130968674,
        2130968675,
        2130969051,
        2130969352,
        2130969354,
        2130969355,
        2130969358,
        2130969433,
        2130969436,
    };
    
    /**
     * A single id, 2130968622, so position 0 is the only valid index.
     */
    public static final int[] attrIdsLowerE0 = {
        2130968622,
    };
    
    /**
     * 13 ids at positions 0 to 12, opening with the pair 16843071 and 16843072. The last five
     * values all appear in attrIdsLowerF5, which also holds 2130968856 and 2130968859 between
     * them.
     */
    public static final int[] attrIdsLowerF0 = {
        16843071,
        16843072,
        2130968712,
        2130968713,
        2130968714,
        2130968716,
        2130968717,
        2130968718,
        2130968854,
        2130968855,
        2130968857,
        2130968858,
        2130968860,
    };
    
    /**
     * 42 ascending ids at positions 0 to 41: seven values below 16845000, then 35 larger ones. The
     * last position, 41, returns 2130969597.
     */
    public static final int[] attrIdsLowerG0 = {
        16842804,
        16842901,
        16842904,
        16842923,
        16843039,
        16843087,
        16843237,
        2130968737,
        2130968738,
        2130968741,
        2130968742,
        2130968744,
        2130968745,
        2130968746,
        2130968748,
        2130968749,
        2130968750,
        2130968751,
        2130968752,
        2130968753,
        2130968754,
        2130968759,
        2130968760,
        2130968761,
        2130968763,
        2130968778,
        2130968779,
        2130968780,
        2130968781,
        2130968782,
        2130968783,
        2130968784,
        2130968954,
        2130969064,
        2130969077,
        2130969081,
        2130969414,
        2130969433,
        2130969436,
        2130969443,
        2130969582,
        2130969597,
    };
    
    /**
     * Seven ids at positions 0 to 6. 2130969430 and 2130969450 also appear in attrIdsUpperQ2, at
     * positions 1 and 2 there against 4 and 6 here.
     */
    public static final int[] attrIdsW0 = {
        2130968736,
        2130968755,
        2130968756,
        2130968757,
        2130969430,
        2130969449,
        2130969450,
    };
    
    /**
     * Three ascending ids at positions 0 to 2. The value 2130969098 between the first two is not
     * here; it appears in attrIdsLowerQ2Group.
     */
    public static final int[] attrIdsLowerE1 = {
        2130969097,
        2130969099,
        2130969100,
    };
    
    /**
     * Two ids. The values 2130968775 and 2130968776, which lie between them, appear in
     * attrIdsLowerI1 and attrIdsUpperH3 respectively.
     */
    public static final int[] attrIdsLowerF1 = {
        2130968774,
        2130968777,
    };
    
    /**
     * Three ids. The middle value, 2130969268, is the whole of attrIdsUpperK4, so it is reached at
     * position 1 here and at position 0 there.
     */
    public static final int[] attrIdsLowerI1 = {
        2130968775,
        2130969268,
        2130969431,
    };
    
    /**
     * 23 ids at positions 0 to 22. Positions 4 to 11 hold the consecutive run 2130968965 to
     * 2130968972, so position 4 + k returns 2130968965 + k for k from 0 to 7.
     */
    public static final int[] attrIdsLowerM1 = {
        2130968789,
        2130968790,
        2130968791,
        2130968861,
        2130968965,
        2130968966,
        2130968967,
        2130968968,
        2130968969,
        2130968970,
        2130968971,
        2130968972,
        2130968979,
        2130969047,
        2130969283,
        2130969421,
        2130969423,
        2130969483,
        2130969623,
        2130969625,
        2130969626,
        2130969633,
        2130969637,
    };
    
    /**
     * Two adjacent ids, 2130969150 and 2130969151, at positions 0 and 1. The next value,
     * 2130969152, starts a long run in attrIdsLowerQ1, attrIdsLowerR1, attrIdsLowerT1 and
     * attrIdsLowerN2Group.
     */
    public static final int[] attrIdsLowerN1 = {
        2130969150,
        2130969151,
    };
    
    /**
     * Five ids at positions 0 to 4. 16843173 at position 0 is also position 0 of
     * attrIdsLowerF2Group and position 2 of attrIdsUpperV3.
     */
    public static final int[] attrIdsLowerO1 = {
        16843173,
        16843551,
        16844359,
        2130968623,
        2130969138,
    };
    
    /**
     * Four ids at positions 0 to 3. 2130968710 at position 2 is also position 0 of both attrIdsP3
     * and attrIdsT3.
     */
    public static final int[] attrIdsLowerP1 = {
        16843015,
        2130968703,
        2130968710,
        2130968711,
    };
    
    /**
     * 124 ids at positions 0 to 123, the second-longest table here. It shares long stretches with
     * attrIdsLowerT1 and attrIdsLowerR1, but positions drift between them. 16843551 is at position
     * 13 here and at 15 in attrIdsLowerT1, which holds 16843189 and 16843190 ahead of it.
     */
    public static final int[] attrIdsLowerQ1 = {
        16842948,
        16842960,
        16842972,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843701,
        16843702,
        16843770,
        16843840,
        2130968626,
        2130968627,
        2130968662,
        2130968663,
        2130968664,
        2130968730,
        2130968843,
        2130968844,
        2130968920,
        2130969016,
        2130969017,
        2130969018,
        2130969019,
        2130969020,
        2130969021,
        2130969022,
        2130969023,
        2130969024,
        2130969025,
        2130969026,
        2130969027,
        2130969028,
        2130969030,
        2130969031,
        2130969032,
        2130969033,
        2130969034,
        2130969054,
        2130969152,
        2130969153,
        2130969154,
        2130969155,
        2130969156,
        2130969157,
        2130969158,
        2130969159,
        2130969160,
        2130969161,
        2130969162,
        2130969163,
        2130969164,
        2130969165,
        2130969166,
        2130969167,
        2130969168,
        2130969169,
        2130969170,
        2130969171,
        2130969172,
        2130969173,
        2130969174,
        2130969175,
        2130969176,
        2130969177,
        2130969178,
        2130969179,
        2130969180,
        2130969181,
        2130969182,
        2130969183,
        2130969184,
        2130969185,
        2130969186,
        2130969187,
        2130969188,
        2130969189,
        2130969190,
        2130969191,
        2130969192,
        2130969193,
        2130969194,
        2130969195,
        2130969196,
        2130969197,
        2130969199,
        2130969200,
        2130969201,
        2130969202,
        2130969203,
        2130969204,
        2130969205,
        2130969206,
        2130969207,
        2130969210,
        2130969215,
        2130969324,
        2130969325,
        2130969368,
        2130969375,
        2130969380,
        2130969392,
        2130969393,
        2130969394,
        2130969658,
        2130969660,
        2130969662,
        2130969679,
    };
    
    /**
     * 115 ids at positions 0 to 114. Positions 1 to 5 hold the consecutive run 16842965 to
     * 16842969, which attrIdsLowerQ1 and attrIdsLowerT1 lack. As a result, position 1 already
     * returns 16842965 here but 16842960 in those two tables.
     */
    public static final int[] attrIdsLowerR1 = {
        16842948,
        16842965,
        16842966,
        16842967,
        16842968,
        16842969,
        16842972,
        16842996,
        16842997,
        16842998,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843699,
        16843700,
        16843701,
        16843702,
        16843840,
        16844091,
        16844092,
        2130968662,
        2130968663,
        2130968664,
        2130968730,
        2130968767,
        2130968768,
        2130968769,
        2130968770,
        2130968771,
        2130968840,
        2130968843,
        2130968844,
        2130969016,
        2130969017,
        2130969018,
        2130969019,
        2130969020,
        2130969021,
        2130969022,
        2130969023,
        2130969024,
        2130969025,
        2130969026,
        2130969027,
        2130969028,
        2130969030,
        2130969031,
        2130969032,
        2130969033,
        2130969034,
        2130969054,
        2130969144,
        2130969152,
        2130969153,
        2130969154,
        2130969155,
        2130969156,
        2130969157,
        2130969158,
        2130969159,
        2130969160,
        2130969161,
        2130969162,
        2130969163,
        2130969164,
        2130969165,
        2130969166,
        2130969167,
        2130969168,
        2130969169,
        2130969170,
        2130969171,
        2130969172,
        2130969173,
        2130969174,
        2130969175,
        2130969176,
        2130969177,
        2130969178,
        2130969179,
        2130969180,
        2130969181,
        2130969182,
        2130969183,
        2130969184,
        2130969185,
        2130969186,
        2130969187,
        2130969188,
        2130969189,
        2130969190,
        2130969191,
        2130969192,
        2130969193,
        2130969194,
        2130969195,
        2130969196,
        2130969197,
        2130969199,
        2130969200,
        2130969201,
        2130969202,
        2130969203,
        2130969204,
        2130969205,
        2130969206,
        2130969207,
        2130969210,
        2130969211,
        2130969215,
    };
    
    /**
     * Two ids at positions 0 and 1, so a constant of 2 or more would read past the end.
     */
    public static final int[] attrIdsLowerS1 = {
        2130968846,
        2130969379,
    };
    
    /**
     * 122 ids at positions 0 to 121. Compared with attrIdsLowerQ1 it adds 16843189 and 16843190 at
     * positions 13 and 14 and lacks 2130969170 and 2130969193, among others. Positions after each
     * such difference are offset between the two tables.
     */
    public static final int[] attrIdsLowerT1 = {
        16842948,
        16842960,
        16842972,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843189,
        16843190,
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843701,
        16843702,
        16843770,
        16843840,
        2130968626,
        2130968627,
        2130968662,
        2130968663,
        2130968664,
        2130968730,
        2130968839,
        2130968843,
        2130968844,
        2130968904,
        2130968920,
        2130969016,
        2130969017,
        2130969018,
        2130969019,
        2130969020,
        2130969021,
        2130969022,
        2130969023,
        2130969024,
        2130969025,
        2130969026,
        2130969027,
        2130969028,
        2130969030,
        2130969031,
        2130969032,
        2130969033,
        2130969034,
        2130969054,
        2130969152,
        2130969153,
        2130969154,
        2130969155,
        2130969156,
        2130969157,
        2130969158,
        2130969159,
        2130969160,
        2130969161,
        2130969162,
        2130969163,
        2130969164,
        2130969165,
        2130969166,
        2130969167,
        2130969168,
        2130969169,
        2130969171,
        2130969172,
        2130969173,
        2130969174,
        2130969175,
        2130969176,
        2130969177,
        2130969178,
        2130969179,
        2130969180,
        2130969181,
        2130969182,
        2130969183,
        2130969184,
        2130969185,
        2130969186,
        2130969187,
        2130969188,
        2130969189,
        2130969190,
        2130969191,
        2130969192,
        2130969194,
        2130969195,
        2130969196,
        2130969197,
        2130969199,
        2130969200,
        2130969201,
        2130969202,
        2130969203,
        2130969204,
        2130969205,
        2130969206,
        2130969207,
        2130969210,
        2130969215,
        2130969324,
        2130969325,
        2130969368,
        2130969375,
        2130969380,
        2130969394,
        2130969660,
        2130969662,
    };
    
    /**
     * Two ids, 2130969137 and 2130969481, at positions 0 and 1.
     */
    public static final int[] attrIdsLowerU1 = {
        2130969137,
        2130969481,
    };
    
    /**
     * Seven ids at positions 0 to 6, with the consecutive 2130969147 to 2130969149 at positions 1
     * to 3. 2130969198, 2130969208 and 2130969209 at positions 4 to 6 are values missing from the
     * long runs of attrIdsLowerQ1 and attrIdsLowerT1.
     */
    public static final int[] attrIdsLowerV1 = {
        16842931,
        2130969147,
        2130969148,
        2130969149,
        2130969198,
        2130969208,
        2130969209,
    };
    
    /**
     * Eleven ids at positions 0 to 10. Positions 1 to 6 run 2130968885 to 2130968890 and positions
     * 7 to 9 run 2130968892 to 2130968894. The value between the two runs, 2130968891, appears in
     * attrIdsA.
     */
    public static final int[] attrIdsLowerW1 = {
        2130968635,
        2130968885,
        2130968886,
        2130968887,
        2130968888,
        2130968889,
        2130968890,
        2130968892,
        2130968893,
        2130968894,
        2130969289,
    };
    
    /**
     * Eight ascending ids at positions 0 to 7, from 2130968632 to 2130969604.
     */
    public static final int[] attrIdsLowerX1 = {
        2130968632,
        2130968633,
        2130968661,
        2130968797,
        2130968925,
        2130969050,
        2130969457,
        2130969604,
    };
    
    /**
     * A single id, 2130968940, which also sits at position 12 of attrIdsA and at position 3 of
     * attrIdsK.
     */
    public static final int[] attrIdsLowerY1 = {
        2130968940,
    };
    
    /**
     * Six ascending ids at positions 0 to 5. 2130968940 is at position 1 here, not at 0 as in
     * attrIdsLowerY1.
     */
    public static final int[] attrIdsLowerZ1 = {
        2130968788,
        2130968940,
        2130968973,
        2130969064,
        2130969443,
        2130969447,
    };
    
    /**
     * Two adjacent ids. The first, 2130968665, is the whole of attrIdsUpperT1, so position 0 gives
     * the same value in both tables, while position 1 exists only here.
     */
    public static final int[] attrIdsUpperA1 = {
        2130968665,
        2130968666,
    };
    
    /**
     * 17 ids at positions 0 to 16. 16842766 at position 0 also leads attrIdsUpperM3,
     * attrIdsLowerG5 and attrIdsLowerQ6, and sits at position 1 of attrIdsUpperN3.
     */
    public static final int[] attrIdsUpperD1 = {
        16842766,
        2130968653,
        2130968654,
        2130968679,
        2130968940,
        2130968954,
        2130968985,
        2130968986,
        2130969064,
        2130969075,
        2130969282,
        2130969389,
        2130969414,
        2130969433,
        2130969436,
        2130969443,
        2130969669,
    };
    
    public static final int[] attrIdsUpperT1 = {
        2130968665,
    };
    
    public static final int[] attrIdsUpperV1 = {
        2130969127,
        2130969220,
    };
    
    /**
     * Seven consecutive ids, so position p returns 2130969037 + p; position 6, the last, gives
     * 2130969043.
     */
    public static final int[] attrIdsUpperY1 = {
        2130969037,
        2130969038,
        2130969039,
        2130969040,
        2130969041,
        2130969042,
        2130969043,
    };
    
    /**
     * Ten ascending ids at positions 0 to 9: five values below 16845000, then five larger ones,
     * three of which (2130969044 to 2130969046) are consecutive.
     */
    public static final int[] attrIdsUpperZ1 = {
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130969035,
        2130969044,
        2130969045,
        2130969046,
        2130969667,
    };
    
    public static final int[] attrIdsLowerA2 = {
        16843017,
        16843264,
        2130969048,
    };
    
    /**
     * Twelve ascending ids at positions 0 to 11, all below 16845000. Positions 8 to 11 run
     * 16844048 to 16844051, and the next value, 16844052, appears in attrIdsLowerF2Group.
     */
    public static final int[] attrIdsLowerE2Group = {
        16843165,
        16843166,
        16843169,
        16843170,
        16843171,
        16843172,
        16843265,
        16843275,
        16844048,
        16844049,
        16844050,
        16844051,
    };
    
    public static final int[] attrIdsLowerF2Group = {
        16843173,
        16844052,
    };
    
    /**
     * 14 ids at positions 0 to 13. Positions 5 to 8 hold the consecutive 2130969090 to 2130969093,
     * and positions 10 to 12 hold 2130969416 to 2130969418.
     */
    public static final int[] attrIdsLowerG2Group = {
        2130968625,
        2130968676,
        2130968697,
        2130968862,
        2130968882,
        2130969090,
        2130969091,
        2130969092,
        2130969093,
        2130969350,
        2130969416,
        2130969417,
        2130969418,
        2130969681,
    };
    
    public static final int[] attrIdsLowerH2Group = {
        2130969352,
        2130969354,
        2130969355,
        2130969358,
    };
    
    /**
     * 19 ids at positions 0 to 18. Positions 0 to 9 are the consecutive run 16843551 to 16843560,
     * so position k returns 16843551 + k in that range.
     */
    public static final int[] attrIdsLowerI2Group = {
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130968884,
        2130969049,
        2130969324,
        2130969326,
        2130969658,
        2130969660,
        2130969662,
    };
    
    /**
     * 21 ids at positions 0 to 20. Its first 16 entries match attrIdsLowerL2Group in value and
     * order. The tables differ only at positions 16 to 20, which run 2130969683 to 2130969687 here
     * and 2130969682 to 2130969686 there.
     */
    public static final int[] attrIdsLowerJ2Group = {
        16843551,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130968884,
        2130969049,
        2130969324,
        2130969326,
        2130969660,
        2130969662,
        2130969683,
        2130969684,
        2130969685,
        2130969686,
        2130969687,
    };
    
    /**
     * Twelve ascending ids at positions 0 to 11. Positions 6 to 9 hold the consecutive 2130969370
     * to 2130969373.
     */
    public static final int[] attrIdsLowerK2Group = {
        2130968884,
        2130968920,
        2130969049,
        2130969135,
        2130969326,
        2130969368,
        2130969370,
        2130969371,
        2130969372,
        2130969373,
        2130969451,
        2130969660,
    };
    
    /**
     * 21 ids at positions 0 to 20. Because its tail starts at 2130969682 rather than 2130969683,
     * position 16 returns a different value here than in attrIdsLowerJ2Group, and so does each
     * later position.
     */
    public static final int[] attrIdsLowerL2Group = {
        16843551,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130968884,
        2130969049,
        2130969324,
        2130969326,
        2130969660,
        2130969662,
        2130969682,
        2130969683,
        2130969684,
        2130969685,
        2130969686,
    };
    
    /**
     * 13 ascending ids at positions 0 to 12. The last six form two consecutive runs: 2130969664 to
     * 2130969666 and 2130969676 to 2130969678.
     */
    public static final int[] attrIdsLowerM2Group = {
        2130969049,
        2130969326,
        2130969327,
        2130969328,
        2130969342,
        2130969344,
        2130969345,
        2130969664,
        2130969665,
        2130969666,
        2130969676,
        2130969677,
        2130969678,
    };
    
    /**
     * 76 ids at positions 0 to 75. It lacks 16842960 and 16842972, which attrIdsLowerQ1 holds near
     * its start, so matching positions diverge early: position 1 is 16842996 here but 16842960 in
     * that table.
     */
    public static final int[] attrIdsLowerN2Group = {
        16842948,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843701,
        16843702,
        2130968662,
        2130968663,
        2130968664,
        2130968730,
        2130968843,
        2130968844,
        2130969054,
        2130969152,
        2130969153,
        2130969154,
        2130969155,
        2130969156,
        2130969157,
        2130969158,
        2130969159,
        2130969160,
        2130969161,
        2130969162,
        2130969163,
        2130969164,
        2130969165,
        2130969166,
        2130969167,
        2130969168,
        2130969169,
        2130969170,
        2130969171,
        2130969172,
        2130969173,
        2130969174,
        2130969175,
        2130969176,
        2130969177,
        2130969178,
        2130969179,
        2130969180,
        2130969181,
        2130969182,
        2130969183,
        2130969184,
        2130969185,
        2130969187,
        2130969188,
        2130969189,
        2130969190,
        2130969191,
        2130969192,
        2130969193,
        2130969194,
        2130969195,
        2130969196,
        2130969197,
        2130969199,
        2130969200,
        2130969201,
        2130969202,
        2130969203,
        2130969204,
        2130969205,
        2130969206,
        2130969207,
        2130969210,
        2130969215,
        2130969281,
        2130969285,
        2130969290,
        2130969294,
    };
    
    /**
     * Nine ids at positions 0 to 8. 16842948 at position 1 opens attrIdsLowerQ1, attrIdsLowerR1,
     * attrIdsLowerT1, attrIdsLowerN2Group and attrIdsUpperO4, so it sits at position 0 in each of
     * them.
     */
    public static final int[] attrIdsLowerO2Group = {
        16842927,
        16842948,
        16843046,
        16843047,
        16843048,
        2130968909,
        2130968914,
        2130969286,
        2130969442,
    };
    
    /**
     * Four ids at positions 0 to 3. The two middle values, 16842996 and 16842997, are adjacent.
     */
    public static final int[] attrIdsLowerP2Group = {
        16842931,
        16842996,
        16842997,
        16843137,
    };
    
    public static final int[] attrIdsLowerQ2Group = {
        2130969094,
        2130969098,
    };
    
    public static final int[] attrIdsLowerR2Group = {
        16843436,
        16843437,
    };
    
    /**
     * Four consecutive ids, so position p returns 2130968646 + p, up to 2130968649 at position 3.
     */
    public static final int[] attrIdsLowerS2Group = {
        2130968646,
        2130968647,
        2130968648,
        2130968649,
    };
    
    /**
     * Six consecutive ids, so position p returns 2130969240 + p for p from 0 to 5.
     */
    public static final int[] attrIdsLowerT2Group = {
        2130969240,
        2130969241,
        2130969242,
        2130969243,
        2130969244,
        2130969245,
    };
    
    /**
     * A single id, 16843296, which also sits at position 2 of attrIdsUpperT4.
     */
    public static final int[] attrIdsLowerU2Group = {
        16843296,
    };
    
    /**
     * 21 ids at positions 0 to 20. Positions 1 to 4 hold the consecutive 16843191 to 16843194,
     * which also open attrIdsD3. 2130968870 at position 8 is the value absent from the run in
     * attrIdsUpperU4.
     */
    public static final int[] attrIdsLowerW2Group = {
        16842964,
        16843191,
        16843192,
        16843193,
        16843194,
        16843237,
        2130968653,
        2130968654,
        2130968870,
        2130968940,
        2130969076,
        2130969078,
        2130969079,
        2130969080,
        2130969082,
        2130969083,
        2130969414,
        2130969433,
        2130969436,
        2130969484,
        2130969485,
    };
    
    public static final int[] attrIdsUpperQ2 = {
        2130968735,
        2130969430,
        2130969450,
    };
    
    /**
     * Ten ids at positions 0 to 9, with the consecutive runs 2130968895 to 2130968898 at positions
     * 1 to 4 and 2130969698 to 2130969700 at positions 7 to 9.
     */
    public static final int[] attrIdsUpperU2 = {
        16843277,
        2130968895,
        2130968896,
        2130968897,
        2130968898,
        2130969339,
        2130969400,
        2130969698,
        2130969699,
        2130969700,
    };
    
    /**
     * Ten ids at positions 0 to 9. The first four are the run 16843191 to 16843194, found at
     * positions 1 to 4 of attrIdsLowerW2Group, so the same id sits one position earlier here.
     */
    public static final int[] attrIdsD3 = {
        16843191,
        16843192,
        16843193,
        16843194,
        2130969108,
        2130969120,
        2130969121,
        2130969128,
        2130969129,
        2130969133,
    };
    
    /**
     * Twelve ascending ids at positions 0 to 11. 2130969478 at position 9 is the value between
     * positions 1 and 2 of attrIdsL.
     */
    public static final int[] attrIdsO3 = {
        16843237,
        2130968715,
        2130968737,
        2130968739,
        2130968740,
        2130968741,
        2130969414,
        2130969433,
        2130969436,
        2130969478,
        2130969484,
        2130969485,
    };
    
    /**
     * Two ids, equal in content and order to attrIdsT3 but held in a separate array object. The
     * second, 2130969670, is also the whole of attrIdsLowerX5.
     */
    public static final int[] attrIdsP3 = {
        2130968710,
        2130969670,
    };
    
    /**
     * Four ascending ids at positions 0 to 3. 2130968912 and 2130968913 at positions 1 and 2 also
     * appear in attrIdsUpperY3.
     */
    public static final int[] attrIdsS3 = {
        2130968910,
        2130968912,
        2130968913,
        2130968915,
    };
    
    public static final int[] attrIdsT3 = {
        2130968710,
        2130969670,
    };
    
    public static final int[] attrIdsW3 = {
        2130969433,
        2130969436,
    };
    
    /**
     * Three ids. Positions 1 and 2 equal those of attrIdsUpperD3; only position 0 differs,
     * 16843958 here against 16842804 there.
     */
    public static final int[] attrIdsZ3 = {
        16843958,
        16844159,
        2130969219,
    };
    
    public static final int[] attrIdsUpperD3 = {
        16842804,
        16844159,
        2130969219,
    };
    
    public static final int[] attrIdsUpperH3 = {
        2130968776,
        2130969136,
    };
    
    public static final int[] attrIdsUpperI3 = {
        2130969333,
        2130969493,
        2130969624,
    };
    
    /**
     * Six ids at positions 0 to 5. The first five also appear in attrIdsUpperN3, but that table
     * starts with 16842754, so each of them sits at a later position there.
     */
    public static final int[] attrIdsUpperM3 = {
        16842766,
        16842960,
        16843156,
        16843230,
        16843231,
        16843232,
    };
    
    /**
     * 23 ids at positions 0 to 22: thirteen below 16845000, then ten larger ones. Positions 8 to
     * 11 run 16843233 to 16843236.
     */
    public static final int[] attrIdsUpperN3 = {
        16842754,
        16842766,
        16842960,
        16843014,
        16843156,
        16843230,
        16843231,
        16843233,
        16843234,
        16843235,
        16843236,
        16843237,
        16843375,
        2130968591,
        2130968611,
        2130968613,
        2130968624,
        2130968847,
        2130969082,
        2130969083,
        2130969341,
        2130969440,
        2130969644,
    };
    
    /**
     * Nine ids at positions 0 to 8. Positions 1 to 6 are the consecutive run 16843052 to 16843057,
     * so position k in that range returns 16843051 + k.
     */
    public static final int[] attrIdsUpperO3 = {
        16842926,
        16843052,
        16843053,
        16843054,
        16843055,
        16843056,
        16843057,
        2130969388,
        2130969486,
    };
    
    /**
     * Six consecutive ids, so position p returns 2130969295 + p; the last, at position 5, is
     * 2130969300.
     */
    public static final int[] attrIdsUpperP3 = {
        2130969295,
        2130969296,
        2130969297,
        2130969298,
        2130969299,
        2130969300,
    };
    
    /**
     * Ten ascending ids at positions 0 to 9. Positions 6 to 8 hold the consecutive 2130969392 to
     * 2130969394, which also appear in attrIdsLowerQ1.
     */
    public static final int[] attrIdsUpperQ3 = {
        2130968626,
        2130968627,
        2130968920,
        2130969323,
        2130969325,
        2130969368,
        2130969392,
        2130969393,
        2130969394,
        2130969660,
    };
    
    public static final int[] attrIdsUpperR3 = {
        2130969343,
        2130969346,
    };
    
    public static final int[] attrIdsUpperS3 = {
        2130968630,
        2130968883,
        2130969144,
        2130969301,
        2130969324,
        2130969444,
    };
    
    public static final int[] attrIdsUpperT3 = {
        2130968899,
        2130969145,
    };
    
    /**
     * Three consecutive ids, 2130969534 to 2130969536, at positions 0 to 2.
     */
    public static final int[] attrIdsUpperU3 = {
        2130969534,
        2130969535,
        2130969536,
    };
    
    /**
     * Five ids at positions 0 to 4. 16843173 at position 2 also opens attrIdsLowerO1 and
     * attrIdsLowerF2Group.
     */
    public static final int[] attrIdsUpperV3 = {
        16843093,
        16843097,
        16843173,
        2130969239,
        2130969433,
    };
    
    /**
     * 14 ascending ids at positions 0 to 13. 2130969133 at position 11 also closes attrIdsD3.
     */
    public static final int[] attrIdsUpperW3 = {
        2130968653,
        2130968940,
        2130969106,
        2130969107,
        2130969112,
        2130969113,
        2130969117,
        2130969118,
        2130969119,
        2130969131,
        2130969132,
        2130969133,
        2130969141,
        2130969287,
    };
    
    public static final int[] attrIdsUpperX3 = {
        2130969057,
        2130969115,
        2130969288,
    };
    
    /**
     * 34 ids at positions 0 to 33. Positions 16 to 22 hold the consecutive run 2130969120 to
     * 2130969126. 16842931 at position 0 is the whole of attrIdsB.
     */
    public static final int[] attrIdsUpperY3 = {
        16842931,
        16842964,
        16842973,
        16843039,
        2130968682,
        2130968912,
        2130968913,
        2130968931,
        2130968940,
        2130969057,
        2130969107,
        2130969109,
        2130969111,
        2130969112,
        2130969113,
        2130969114,
        2130969120,
        2130969121,
        2130969122,
        2130969123,
        2130969124,
        2130969125,
        2130969126,
        2130969130,
        2130969133,
        2130969134,
        2130969287,
        2130969433,
        2130969436,
        2130969487,
        2130969488,
        2130969489,
        2130969490,
        2130969645,
    };
    
    public static final int[] attrIdsUpperF4 = {
        2130968773,
        2130969533,
    };
    
    /**
     * 19 ascending ids at positions 0 to 18. Positions 11 to 15 hold the consecutive 2130969461 to
     * 2130969465, and positions 16 to 18 hold 2130969646 to 2130969648.
     */
    public static final int[] attrIdsUpperG4 = {
        2130968636,
        2130968917,
        2130968918,
        2130968919,
        2130969218,
        2130969277,
        2130969284,
        2130969329,
        2130969337,
        2130969348,
        2130969415,
        2130969461,
        2130969462,
        2130969463,
        2130969464,
        2130969465,
        2130969646,
        2130969647,
        2130969648,
    };
    
    public static final int[] attrIdsUpperH4 = {
        16843126,
        16843465,
        2130969349,
    };
    
    public static final int[] attrIdsUpperI4 = {
        2130969475,
    };
    
    public static final int[] attrIdsUpperJ4 = {
        16842972,
        16843551,
        2130969186,
        2130969324,
        2130969679,
    };
    
    public static final int[] attrIdsUpperK4 = {
        2130969268,
    };
    
    public static final int[] attrIdsUpperM4 = {
        2130969292,
        2130969671,
    };
    
    public static final int[] attrIdsUpperN4 = {
        2130969351,
        2130969357,
    };
    
    /**
     * Twelve ascending ids at positions 0 to 11. Positions 3 to 5 hold 2130968990 to 2130968992.
     */
    public static final int[] attrIdsUpperO4 = {
        16842948,
        16842987,
        16842993,
        2130968990,
        2130968991,
        2130968992,
        2130969003,
        2130969004,
        2130969146,
        2130969413,
        2130969456,
        2130969468,
    };
    
    public static final int[] attrIdsUpperP4 = {
        2130969102,
    };
    
    public static final int[] attrIdsUpperR4 = {
        2130968672,
    };
    
    /**
     * 17 ascending ids at positions 0 to 16, four of them below 16845000. 16843296 at position 2
     * is the whole of attrIdsLowerU2Group.
     */
    public static final int[] attrIdsUpperT4 = {
        16842970,
        16843039,
        16843296,
        16843364,
        2130968778,
        2130968838,
        2130968900,
        2130969053,
        2130969084,
        2130969143,
        2130969395,
        2130969396,
        2130969424,
        2130969425,
        2130969491,
        2130969500,
        2130969680,
    };
    
    /**
     * Ten ids. Positions 0 to 4 run 2130968865 to 2130968869 and positions 5 to 9 run 2130968871
     * to 2130968875, so position 5 returns 2130968871, not 2130968870.
     */
    public static final int[] attrIdsUpperU4 = {
        2130968865,
        2130968866,
        2130968867,
        2130968868,
        2130968869,
        2130968871,
        2130968872,
        2130968873,
        2130968874,
        2130968875,
    };
    
    /**
     * Eleven ids at positions 0 to 10. Positions 0 to 6 are the consecutive 2130968854 to
     * 2130968860, five of which also close attrIdsLowerF0.
     */
    public static final int[] attrIdsLowerF5 = {
        2130968854,
        2130968855,
        2130968856,
        2130968857,
        2130968858,
        2130968859,
        2130968860,
        2130969433,
        2130969436,
        2130969484,
        2130969485,
    };
    
    /**
     * 22 ascending ids at positions 0 to 21. Positions 10 to 14 hold the consecutive 2130969605 to
     * 2130969609.
     */
    public static final int[] attrIdsLowerG5 = {
        16842766,
        16842788,
        16843078,
        16843486,
        16843487,
        2130969055,
        2130969056,
        2130969139,
        2130969140,
        2130969605,
        2130969606,
        2130969607,
        2130969608,
        2130969609,
        2130969613,
        2130969614,
        2130969615,
        2130969619,
        2130969650,
        2130969651,
        2130969652,
        2130969654,
    };
    
    /**
     * Three consecutive ids, 2130969453 to 2130969455, at positions 0 to 2.
     */
    public static final int[] attrIdsLowerH5 = {
        2130969453,
        2130969454,
        2130969455,
    };
    
    public static final int[] attrIdsLowerI5 = {
        16843039,
        2130968612,
        2130968628,
        2130968650,
        2130968653,
        2130968654,
        2130968940,
        2130969278,
    };
    
    public static final int[] attrIdsLowerR5 = {
        16842930,
        16843126,
        16843131,
        16843362,
        2130969383,
    };
    
    /**
     * Two ids. 2130968845 at position 1 also opens attrIdsUpperK7, at position 0.
     */
    public static final int[] attrIdsLowerS5 = {
        16842960,
        2130968845,
    };
    
    /**
     * Six ids equal in content and order to attrIdsH, held in a separate array object, so a
     * position valid for one returns the same value in the other.
     */
    public static final int[] attrIdsLowerT5 = {
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533,
    };
    
    public static final int[] attrIdsLowerU5 = {
        16843161,
    };
    
    public static final int[] attrIdsLowerV5 = {
        2130968901,
    };
    
    /**
     * 14 ascending ids at positions 0 to 13. 16843074 at position 2 also opens attrIdsR, and
     * positions 8 to 10 hold 2130969610 to 2130969612.
     */
    public static final int[] attrIdsLowerW5 = {
        16843044,
        16843045,
        16843074,
        2130969445,
        2130969460,
        2130969501,
        2130969502,
        2130969504,
        2130969610,
        2130969611,
        2130969612,
        2130969649,
        2130969656,
        2130969657,
    };
    
    public static final int[] attrIdsLowerX5 = {
        2130969670,
    };
    
    public static final int[] attrIdsLowerY5 = {
        16842754,
        16842994,
        16843087,
    };
    
    /**
     * 26 ids at positions 0 to 25. Position k returns 2130969505 + k for k from 0 to 21. Position
     * 22 returns 2130969528, and positions 23 to 25 return 2130969530 to 2130969532.
     */
    public static final int[] attrIdsLowerZ5 = {
        2130969505,
        2130969506,
        2130969507,
        2130969508,
        2130969509,
        2130969510,
        2130969511,
        2130969512,
        2130969513,
        2130969514,
        2130969515,
        2130969516,
        2130969517,
        2130969518,
        2130969519,
        2130969520,
        2130969521,
        2130969522,
        2130969523,
        2130969524,
        2130969525,
        2130969526,
        2130969528,
        2130969530,
        2130969531,
        2130969532,
    };
    
    /**
     * 16 ids at positions 0 to 15. Positions 6 to 9 run 16843105 to 16843108. The last four match
     * the last four of attrIdsT.
     */
    public static final int[] attrIdsLowerA6 = {
        16842901,
        16842902,
        16842903,
        16842904,
        16842906,
        16842907,
        16843105,
        16843106,
        16843107,
        16843108,
        16843692,
        16844165,
        2130969036,
        2130969045,
        2130969537,
        2130969592,
    };
    
    public static final int[] attrIdsLowerO6 = {
        2130969587,
    };
    
    /**
     * 65 ids at positions 0 to 64, exactly long enough for the largest position constant in this
     * class. Positions 5 to 15 are the consecutive run 2130968686 to 2130968696.
     */
    public static final int[] attrIdsLowerQ6 = {
        16842766,
        16842906,
        16843039,
        16843071,
        16843088,
        2130968686,
        2130968687,
        2130968688,
        2130968689,
        2130968690,
        2130968691,
        2130968692,
        2130968693,
        2130968694,
        2130968695,
        2130968696,
        2130968876,
        2130968877,
        2130968878,
        2130968879,
        2130968880,
        2130968881,
        2130968946,
        2130968947,
        2130968948,
        2130968949,
        2130968950,
        2130968951,
        2130968955,
        2130968956,
        2130968957,
        2130968958,
        2130968959,
        2130968960,
        2130968961,
        2130968964,
        2130969059,
        2130969060,
        2130969061,
        2130969062,
        2130969067,
        2130969068,
        2130969069,
        2130969070,
        2130969363,
        2130969364,
        2130969365,
        2130969366,
        2130969367,
        2130969376,
        2130969377,
        2130969378,
        2130969385,
        2130969386,
        2130969387,
        2130969433,
        2130969436,
        2130969470,
        2130969471,
        2130969472,
        2130969473,
        2130969474,
        2130969497,
        2130969498,
        2130969499,
    };
    
    public static final int[] attrIdsUpperC7 = {
        16842804,
        2130968952,
        2130968953,
    };
    
    /**
     * 30 ids at positions 0 to 29. The run 2130968848 to 2130968853 sits at positions 5 to 10 here
     * and at positions 3 to 8 in attrIdsA, two slots apart.
     */
    public static final int[] attrIdsUpperG7 = {
        16842927,
        16843072,
        2130968704,
        2130968786,
        2130968787,
        2130968848,
        2130968849,
        2130968850,
        2130968851,
        2130968852,
        2130968853,
        2130969237,
        2130969238,
        2130969279,
        2130969287,
        2130969331,
        2130969332,
        2130969383,
        2130969492,
        2130969494,
        2130969495,
        2130969623,
        2130969627,
        2130969628,
        2130969629,
        2130969630,
        2130969631,
        2130969632,
        2130969634,
        2130969635,
    };
    
    /**
     * Eight ascending ids at positions 0 to 7, seven of them below 16845000. 2130968653 closes the
     * table at position 7.
     */
    public static final int[] attrIdsUpperH7 = {
        16842804,
        16842904,
        16842965,
        16842998,
        16843071,
        16843072,
        16843087,
        2130968653,
    };
    
    /**
     * Twelve ids at positions 0 to 11. Positions 0 to 8 run 16843552 to 16843560, starting one
     * value later than the runs of attrIdsLowerI2Group and attrIdsLowerQ1.
     */
    public static final int[] attrIdsUpperI7 = {
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130969658,
    };
    
    /**
     * Eleven ascending ids at positions 0 to 10. 2130969659 and 2130969661 are its last two
     * entries.
     */
    public static final int[] attrIdsUpperJ7 = {
        16842960,
        2130968643,
        2130968841,
        2130968842,
        2130968935,
        2130969145,
        2130969321,
        2130969368,
        2130969469,
        2130969659,
        2130969661,
    };
    
    /**
     * Five ids. Positions 1 to 4 hold the consecutive 2130969409 to 2130969412.
     */
    public static final int[] attrIdsUpperK7 = {
        2130968845,
        2130969409,
        2130969410,
        2130969411,
        2130969412,
    };
    
    public static final int[] attrIdsUpperL7 = {
        16842752,
        16842970,
        2130969353,
        2130969356,
        2130969602,
    };
    
    public static final int[] attrIdsUpperM7 = {
        16842964,
        2130968653,
        2130968654,
    };
    
    /**
     * A single id, 16842948, which also sits at position 0 of attrIdsLowerQ1, attrIdsLowerR1,
     * attrIdsLowerT1, attrIdsLowerN2Group and attrIdsUpperO4.
     */
    public static final int[] attrIdsUpperN7 = {
        16842948,
    };
    
    /**
     * Three ids at positions 0 to 2. The last two, 16842994 and 16842995, are adjacent, and
     * 16842994 also opens attrIdsG.
     */
    public static final int[] attrIdsUpperO7 = {
        16842960,
        16842994,
        16842995,
    };
}

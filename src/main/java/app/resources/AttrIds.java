/*
 * Holds fixed integer data in public static final fields: plain int constants and int arrays, with
 * no methods. The values are listed literally and not computed, and each array keeps its values in
 * ascending order. The same number often appears under several names and in several arrays, so no
 * value identifies a single field. Each scalar is a compile-time constant, so the compiler copies
 * its literal into any code that reads it, and changing a value here takes effect only after that
 * reading code is recompiled.
 */
package app.resources;

/**
 * Final and made up only of static fields, so the class is used as a namespace. Reading one of the
 * scalars does not initialise the class, because its value is already inlined. The arrays are
 * built when the class is first initialised, for example on the first read of an array field.
 */
public final class AttrIds {
	
	/**
	 * Starts the 0-suffixed uppercase run, which climbs by one per letter: 17 here, 18 for
	 * attrIdB0, 19 for attrIdC0, and so on up to 37 for attrIdU0. The run then skips 38 and
	 * resumes at 39 for attrIdV0.
	 */
	public static final int attrIdA0 = 17;
	public static final int attrIdA1 = 5;
	public static final int attrIdA2 = 0;
	public static final int attrIdA3 = 4;
	/**
	 * 21 is also the value of attrIdE0 and attrIdLowerD6. A search by value can therefore match
	 * more than one field.
	 */
	public static final int attrIdA4 = 21;
	public static final int attrIdA5 = 8;
	/**
	 * 44 carries on the 6-suffixed run from the lowercase groups, where attrIdLowerZ6 is 43. It
	 * climbs one per letter to 56 for attrIdM6.
	 */
	public static final int attrIdA6 = 44;

	/**
	 * Nine ascending entries: one value from the lower range, then eight from the upper range.
	 * Inserting or removing an entry moves every later element to a new position.
	 */
	public static final int[] attrIdsA = new int[] { 16843065, 2130969323, 2130969426, 2130969723, 2130969920,
			2130969922, 2130970158, 2130970161, 2130970163 };

	/**
	 * 2130969202 here also appears in attrIdsB3, attrIdsB4, attrIdsLowerF2 and attrIdsLowerU1.
	 * Each array has its own literal, so editing the value in one array leaves the others
	 * unchanged.
	 */
	public static final int[] attrIdsLowerA = new int[] { 16842964, 16843919, 16844096, 2130969202, 2130969231,
			2130969600, 2130969601, 2130969972 };

	/**
	 * attrIdB and attrIdB2 both hold 1. The unsuffixed names from attrIdB to attrIdI climb from 1
	 * to 8, then attrIdK restarts at 0, and attrIdN restarts at 0 again.
	 */
	public static final int attrIdB = 1;
	public static final int attrIdB0 = 18;
	public static final int attrIdB1 = 6;
	public static final int attrIdB2 = 1;
	public static final int attrIdB5 = 9;
	public static final int attrIdB6 = 45;

	/**
	 * Two ascending entries: one value from the lower range, then one from the upper range.
	 */
	public static final int[] attrIdsJ = new int[] { 16843072, 2130969487 };

	public static final int[] attrIdsLowerB2 = new int[] { 16843296, 2130969930, 2130969931 };

	/**
	 * Fourteen ascending entries, all from the upper range. The first, 2130968884, recurs in
	 * attrIdsB4, attrIdsLowerF2, attrIdsM, attrIdsLowerU1 and attrIdsZ6.
	 */
	public static final int[] attrIdsB3 = new int[] { 2130968884, 2130969202, 2130969483, 2130969484, 2130969489,
			2130969490, 2130969494, 2130969495, 2130969496, 2130969508, 2130969509, 2130969510, 2130969519,
			2130969717 };

	/**
	 * Its second value, 2130970189, is also the only entry of attrIdsK4 and the last entry of
	 * attrIdsX2.
	 */
	public static final int[] attrIdsLowerB3 = new int[] { 2130968941, 2130970189 };

	/**
	 * Shares 2130968884, 2130968885 and 2130969202 with attrIdsLowerF2.
	 */
	public static final int[] attrIdsB4 = new int[] { 16843039, 2130968614, 2130968635, 2130968881, 2130968884,
			2130968885, 2130969202, 2130969689 };

	public static final int attrIdC = 2;
	public static final int attrIdC0 = 19;
	public static final int attrIdC1 = 7;
	public static final int attrIdC2 = 2;
	/**
	 * attrIdC3 and attrIdC4 are both 0. From here the 3- and 4-suffixed uppercase values move
	 * together: 1 and 1 for D, 2 and 2 for E, up to 7 and 7 for J.
	 */
	public static final int attrIdC3 = 0;
	public static final int attrIdC4 = 0;
	public static final int attrIdC5 = 10;
	public static final int attrIdC6 = 46;

	public static final int attrIdD = 3;
	public static final int attrIdD0 = 20;
	public static final int attrIdD1 = 8;
	/**
	 * No scalar attrIdD2 is declared; the array attrIdsD2 takes that name instead. In every group,
	 * a bare name or suffix that has no scalar has an array with the matching name. Examples are
	 * attrIdsF5, attrIdsH5 and attrIdsLowerI0.
	 */
	public static final int attrIdD3 = 1;
	public static final int attrIdD4 = 1;
	public static final int attrIdD5 = 12;
	public static final int attrIdD6 = 47;

	/**
	 * Ten ascending entries: one value from the lower range, then nine from the upper range.
	 */
	public static final int[] attrIdsD2 = new int[] { 16843277, 2130969144, 2130969145, 2130969146, 2130969147,
			2130969773, 2130969871, 2130970221, 2130970222, 2130970223 };

	public static final int attrIdE = 4;

	public static final int attrIdE0 = 21;
	public static final int attrIdE1 = 9;
	/**
	 * attrIdE2 is 1 while attrIdC2 is 2, so the 2-suffixed values do not follow letter order. Look
	 * each value up rather than working it out from the name.
	 */
	public static final int attrIdE2 = 1;
	public static final int attrIdE3 = 2;
	public static final int attrIdE4 = 2;
	public static final int attrIdE5 = 14;
	public static final int attrIdE6 = 48;

	/**
	 * Both values also sit next to each other in attrIdsLowerF2, attrIdsH5, attrIdsM,
	 * attrIdsLowerU1 and attrIdsLowerI0.
	 */
	public static final int[] attrIdsLowerE3 = new int[] { 2130969913, 2130969916 };

	public static final int attrIdF = 5;

	/**
	 * Holds one element, so 0 is its only valid position; any other position throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int[] attrIdsF5 = new int[] { 2130970094 };

	public static final int attrIdF0 = 22;
	/**
	 * The 1-suffixed run jumps here. It runs 5 through 9 for A to E, then goes to 17 here, 18 for
	 * G and 19 for H.
	 */
	public static final int attrIdF1 = 17;
	public static final int attrIdF2 = 2;
	public static final int attrIdF3 = 3;
	public static final int attrIdF4 = 3;
	public static final int attrIdF6 = 49;

	/**
	 * Twenty-one ascending entries. The first, 16842964, is also the first entry of attrIdsLowerA.
	 */
	public static final int[] attrIdsLowerF2 = new int[] { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
			2130968884, 2130968885, 2130969116, 2130969202, 2130969400, 2130969402, 2130969403, 2130969404, 2130969407,
			2130969408, 2130969886, 2130969913, 2130969916, 2130969974, 2130969975 };

	/**
	 * Twenty-two ascending entries. The first, 16842766, also opens attrIdsH5 and attrIdsLowerU1.
	 */
	public static final int[] attrIdsLowerF4 = new int[] { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969314,
			2130969315, 2130969517, 2130969518, 2130970113, 2130970114, 2130970115, 2130970116, 2130970117, 2130970121,
			2130970122, 2130970123, 2130970127, 2130970158, 2130970159, 2130970160, 2130970162 };

	public static final int attrIdG = 6;

	public static final int attrIdG0 = 23;
	public static final int attrIdG1 = 18;
	public static final int attrIdG2 = 3;
	public static final int attrIdG3 = 4;
	public static final int attrIdG4 = 4;
	/**
	 * attrIdG5 and attrIdI5 are both 0. From attrIdJ5 the 5-suffixed values climb again, from 1 up
	 * to 17 at attrIdZ5.
	 */
	public static final int attrIdG5 = 0;
	public static final int attrIdG6 = 50;

	public static final int[] attrIdsLowerG1 = new int[] { 2130969427, 2130969429, 2130969430 };

	public static final int attrIdH = 7;

	/**
	 * The largest array here, with 67 entries: seven from the lower range, then sixty from the
	 * upper range. Valid positions run from 0 to 66.
	 */
	public static final int[] attrIdsH5 = new int[] { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095,
			16843098, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924,
			2130968925, 2130968926, 2130968927, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127,
			2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969222, 2130969223, 2130969224,
			2130969225, 2130969226, 2130969227, 2130969228, 2130969232, 2130969318, 2130969319, 2130969320, 2130969321,
			2130969328, 2130969329, 2130969330, 2130969331, 2130969810, 2130969811, 2130969812, 2130969813, 2130969814,
			2130969829, 2130969830, 2130969831, 2130969853, 2130969854, 2130969855, 2130969913, 2130969916, 2130969960,
			2130969961, 2130969962, 2130969963, 2130969964, 2130969987, 2130969988, 2130969989 };

	public static final int attrIdH0 = 24;
	public static final int attrIdH1 = 19;
	public static final int attrIdH2 = 4;
	public static final int attrIdH3 = 5;
	public static final int attrIdH4 = 5;
	public static final int attrIdH6 = 51;

	/**
	 * Differs from attrIdsLowerL3 only in its first entry: 16843958 here, 16842804 there. The last
	 * two values are the same in both.
	 */
	public static final int[] attrIdsLowerH3 = new int[] { 16843958, 16844159, 2130969603 };

	public static final int attrIdI = 8;
	public static final int attrIdI0 = 25;
	/**
	 * attrIdI1 is 22 after attrIdH1 at 19, so 20 and 21 are not used in this run.
	 */
	public static final int attrIdI1 = 22;
	public static final int attrIdI2 = 6;
	public static final int attrIdI3 = 6;
	public static final int attrIdI4 = 6;
	public static final int attrIdI5 = 0;
	public static final int attrIdI6 = 52;

	/**
	 * Shares 2130969910 and 2130969935 with attrIdsLowerZ2.
	 */
	public static final int[] attrIdsY0 = new int[] { 2130968976, 2130968996, 2130968997, 2130968998, 2130969910,
			2130969933, 2130969935 };

	public static final int attrIdJ0 = 26;
	public static final int attrIdJ1 = 23;
	public static final int attrIdJ2 = 7;
	public static final int attrIdJ3 = 7;
	public static final int attrIdJ4 = 7;
	public static final int attrIdJ5 = 1;
	public static final int attrIdJ6 = 53;

	public static final int attrIdK = 0;

	/**
	 * Holds one element, and that value also appears in attrIdsLowerB3 and attrIdsX2.
	 */
	public static final int[] attrIdsK4 = new int[] { 2130970189 };

	public static final int attrIdK0 = 27;
	public static final int attrIdK2 = 8;
	public static final int attrIdK3 = 8;
	public static final int attrIdK5 = 2;
	public static final int attrIdK6 = 54;

	/**
	 * attrIdsLowerK1 and attrIdsK1 are separate fields whose names differ only by the Lower part.
	 * They hold different values.
	 */
	public static final int[] attrIdsLowerK1 = new int[] { 2130969020, 2130969023 };

	/**
	 * Its one value, 2130968896, is also the first entry of attrIdsLowerR1.
	 */
	public static final int[] attrIdsK1 = new int[] { 2130968896 };

	public static final int attrIdL = 1;
	public static final int attrIdL0 = 28;
	public static final int attrIdL1 = 0;
	public static final int attrIdL2 = 9;
	public static final int attrIdL3 = 9;
	public static final int attrIdL4 = 0;
	public static final int attrIdL5 = 3;
	public static final int attrIdL6 = 55;

	public static final int[] attrIdsLowerL3 = new int[] { 16842804, 16844159, 2130969603 };

	public static final int attrIdM0 = 29;
	public static final int attrIdM3 = 10;
	public static final int attrIdM5 = 4;
	public static final int attrIdM6 = 56;

	/**
	 * Twenty-two ascending entries. The run from 2130968898 to 2130968906 leaves out 2130968903,
	 * which appears alone in attrIdsS3.
	 */
	public static final int[] attrIdsM = new int[] { 16843039, 16843040, 16843840, 2130968884, 2130968898, 2130968899,
			2130968900, 2130968901, 2130968902, 2130968904, 2130968905, 2130968906, 2130969310, 2130969648, 2130969649,
			2130969650, 2130969799, 2130969801, 2130969802, 2130969805, 2130969913, 2130969916 };

	public static final int[] attrIdsM1 = new int[] { 2130969504, 2130969604 };

	public static final int[] attrIdsM2 = new int[] { 16843191, 16843192, 16843193, 16843194, 2130969485, 2130969497,
			2130969498, 2130969505, 2130969506, 2130969510 };

	/**
	 * The only array here whose three values all come from the lower range.
	 */
	public static final int[] attrIdsM4 = new int[] { 16842754, 16842994, 16843087 };

	/**
	 * attrIdN, attrIdN1, attrIdN2 and attrIdN4 are all 0. attrIdN6 is 59, so the 6-suffixed run
	 * skips 57 and 58 after attrIdM6.
	 */
	public static final int attrIdN = 0;
	public static final int attrIdN0 = 30;
	public static final int attrIdN1 = 0;
	public static final int attrIdN2 = 0;
	public static final int attrIdN3 = 11;
	public static final int attrIdN4 = 0;
	public static final int attrIdN5 = 5;
	public static final int attrIdN6 = 59;

	/**
	 * Twelve ascending entries, all from the upper range.
	 */
	public static final int[] attrIdsLowerN = new int[] { 2130968876, 2130968886, 2130968887, 2130968889, 2130968890,
			2130968891, 2130969334, 2130969335, 2130969691, 2130969784, 2130970193, 2130970194 };

	/**
	 * Its middle value, 2130969679, is the only entry of attrIdsQ3.
	 */
	public static final int[] attrIdsLowerN1 = new int[] { 2130969021, 2130969679, 2130969911 };

	public static final int attrIdO = 1;
	public static final int attrIdO0 = 31;
	public static final int attrIdO1 = 1;
	public static final int attrIdO2 = 1;
	public static final int attrIdO3 = 12;
	public static final int attrIdO4 = 1;
	public static final int attrIdO5 = 6;
	public static final int attrIdO6 = 60;

	public static final int attrIdP = 2;

	public static final int[] attrIdsP1 = new int[] { 16843017, 16843264, 2130969306 };

	public static final int attrIdP0 = 32;
	public static final int attrIdP2 = 2;
	public static final int attrIdP3 = 13;
	public static final int attrIdP4 = 2;
	public static final int attrIdP5 = 7;
	public static final int attrIdP6 = 61;

	/**
	 * Five ascending entries, all from the upper range.
	 */
	public static final int[] attrIdsLowerP3 = new int[] { 2130969625, 2130969627, 2130969766, 2130969983, 2130970131 };

	public static final int attrIdQ = 3;
	public static final int attrIdQ0 = 33;
	public static final int attrIdQ1 = 0;
	public static final int attrIdQ2 = 3;
	public static final int attrIdQ5 = 8;
	public static final int attrIdQ6 = 62;

	/**
	 * Twenty-six entries. They climb one by one from 2130970010 to 2130970031, then skip
	 * 2130970032 and 2130970034.
	 */
	public static final int[] attrIdsQ4 = new int[] { 2130970010, 2130970011, 2130970012, 2130970013, 2130970014,
			2130970015, 2130970016, 2130970017, 2130970018, 2130970019, 2130970020, 2130970021, 2130970022, 2130970023,
			2130970024, 2130970025, 2130970026, 2130970027, 2130970028, 2130970029, 2130970030, 2130970031, 2130970033,
			2130970035, 2130970036, 2130970037 };

	public static final int[] attrIdsQ3 = new int[] { 2130969679 };

	public static final int attrIdR = 4;
	public static final int attrIdR0 = 34;
	public static final int attrIdR1 = 1;
	public static final int attrIdR2 = 4;
	public static final int attrIdR3 = 0;
	public static final int attrIdR4 = 0;
	public static final int attrIdR5 = 9;
	public static final int attrIdR6 = 63;

	/**
	 * Sixteen ascending entries: twelve from the lower range, then four from the upper range.
	 */
	public static final int[] attrIdsLowerR5 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
			16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969293, 2130969302, 2130970044,
			2130970099 };

	public static final int attrIdS = 5;
	public static final int attrIdS0 = 35;
	public static final int attrIdS1 = 2;
	public static final int attrIdS2 = 5;
	public static final int attrIdS4 = 1;
	public static final int attrIdS5 = 10;
	public static final int attrIdS6 = 64;

	/**
	 * Holds one element, the value that attrIdsM leaves out.
	 */
	public static final int[] attrIdsS3 = new int[] { 2130968903 };

	public static final int attrIdT = 6;
	public static final int attrIdT0 = 36;
	public static final int attrIdT2 = 6;
	public static final int attrIdT3 = 0;
	public static final int attrIdT4 = 2;
	public static final int attrIdT5 = 11;
	public static final int attrIdT6 = 65;

	public static final int[] attrIdsT1 = new int[] { 2130969424, 2130969428 };

	public static final int attrIdU = 7;
	public static final int attrIdU0 = 37;
	public static final int attrIdU1 = 0;
	public static final int attrIdU2 = 7;
	public static final int attrIdU4 = 3;
	public static final int attrIdU5 = 12;
	public static final int attrIdU6 = 66;

	/**
	 * Ten entries from 2130969111 to 2130969121, leaving out 2130969116, which appears in
	 * attrIdsLowerF2.
	 */
	public static final int[] attrIdsU3 = new int[] { 2130969111, 2130969112, 2130969113, 2130969114, 2130969115,
			2130969117, 2130969118, 2130969119, 2130969120, 2130969121 };

	/**
	 * Twenty-four ascending entries: one from the lower range, then twenty-three from the upper
	 * range.
	 */
	public static final int[] attrIdsLowerU1 = new int[] { 16842766, 2130968884, 2130968885, 2130968910, 2130969202,
			2130969218, 2130969253, 2130969254, 2130969324, 2130969336, 2130969441, 2130969442, 2130969443, 2130969444,
			2130969445, 2130969446, 2130969447, 2130969694, 2130969857, 2130969886, 2130969913, 2130969916, 2130969924,
			2130970188 };

	public static final int attrIdV = 8;
	/**
	 * 39 follows attrIdU0 at 37 with no 38 in the 0-suffixed run; 38 is the value of
	 * attrIdLowerU6.
	 */
	public static final int attrIdV0 = 39;
	public static final int attrIdV1 = 1;
	public static final int attrIdV2 = 8;
	public static final int attrIdV3 = 0;
	public static final int attrIdV4 = 4;
	public static final int attrIdV5 = 13;

	/**
	 * The first value, 16842804, also begins attrIdsLowerL3, attrIdsZ6 and attrIdsLowerI0.
	 */
	public static final int[] attrIdsV6 = new int[] { 16842804, 2130969216, 2130969217 };

	public static final int[] attrIdsLowerV3 = new int[] { 16843093, 16843097, 16843173, 2130969647, 2130969913 };

	public static final int attrIdW = 9;
	public static final int attrIdW0 = 40;
	public static final int attrIdW2 = 9;
	public static final int attrIdW3 = 1;
	public static final int attrIdW4 = 5;
	public static final int attrIdW5 = 14;
	/**
	 * The 6-suffixed run restarts here at 0: attrIdX6 is 1 and attrIdY6 is 2.
	 */
	public static final int attrIdW6 = 0;

	/**
	 * Four values that climb one by one from 2130968877 to 2130968880.
	 */
	public static final int[] attrIdsW1 = new int[] { 2130968877, 2130968878, 2130968879, 2130968880 };

	public static final int attrIdX = 10;
	public static final int attrIdX0 = 41;
	public static final int attrIdX1 = 0;
	public static final int attrIdX3 = 2;
	public static final int attrIdX4 = 6;
	public static final int attrIdX5 = 15;
	public static final int attrIdX6 = 1;

	public static final int[] attrIdsX2 = new int[] { 2130968941, 2130968968, 2130970189 };

	public static final int attrIdY = 11;
	public static final int attrIdY1 = 1;
	public static final int attrIdY2 = 0;
	public static final int attrIdY3 = 3;
	public static final int attrIdY4 = 7;
	public static final int attrIdY5 = 16;
	public static final int attrIdY6 = 2;

	public static final int[] attrIdsLowerZ2 = new int[] { 2130968975, 2130969910, 2130969935 };

	public static final int attrIdZ = 12;
	/**
	 * attrIdZ0 is 0, even though attrIdX0 is 41 and the 0-suffixed run climbs letter by letter up
	 * to X.
	 */
	public static final int attrIdZ0 = 0;
	public static final int attrIdZ1 = 2;
	public static final int attrIdZ2 = 1;
	public static final int attrIdZ3 = 4;
	public static final int attrIdZ4 = 8;
	public static final int attrIdZ5 = 17;

	/**
	 * Eight ascending entries: seven from the lower range, then 2130968884.
	 */
	public static final int[] attrIdsZ6 = new int[] { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072,
			16843087, 2130968884 };

	public static final int attrIdLowerA0 = 13;
	public static final int attrIdLowerA1 = 1;
	public static final int attrIdLowerA2 = 3;
	public static final int attrIdLowerA3 = 2;
	public static final int attrIdLowerA4 = 5;
	public static final int attrIdLowerA5 = 9;
	public static final int attrIdLowerA6 = 18;
	/**
	 * Starts the 7-suffixed run, which goes from 0 here to 7 at attrIdLowerH7. Only the lowercase
	 * groups A to H have a 7-suffixed scalar.
	 */
	public static final int attrIdLowerA7 = 0;

	public static final int attrIdLowerB = 0;
	public static final int attrIdLowerB0 = 14;
	public static final int attrIdLowerB1 = 2;
	public static final int attrIdLowerB4 = 6;
	public static final int attrIdLowerB5 = 10;
	public static final int attrIdLowerB6 = 19;
	public static final int attrIdLowerB7 = 1;

	public static final int attrIdLowerC = 1;
	public static final int attrIdLowerC0 = 15;
	public static final int attrIdLowerC1 = 3;
	public static final int attrIdLowerC2 = 0;
	/**
	 * attrIdLowerC2 and attrIdLowerC3 are both 0, the same value under two names.
	 */
	public static final int attrIdLowerC3 = 0;
	public static final int attrIdLowerC4 = 7;
	public static final int attrIdLowerC5 = 11;
	public static final int attrIdLowerC6 = 20;
	public static final int attrIdLowerC7 = 2;

	public static final int attrIdLowerD = 2;
	public static final int attrIdLowerD0 = 16;
	public static final int attrIdLowerD1 = 4;
	public static final int attrIdLowerD2 = 1;
	public static final int attrIdLowerD3 = 1;
	public static final int attrIdLowerD4 = 8;
	public static final int attrIdLowerD5 = 12;
	public static final int attrIdLowerD6 = 21;
	public static final int attrIdLowerD7 = 3;

	public static final int attrIdLowerE = 3;
	public static final int attrIdLowerE0 = 17;
	public static final int attrIdLowerE1 = 5;
	public static final int attrIdLowerE2 = 2;
	public static final int attrIdLowerE4 = 9;
	public static final int attrIdLowerE5 = 13;
	public static final int attrIdLowerE6 = 22;
	public static final int attrIdLowerE7 = 4;

	public static final int attrIdLowerF = 4;
	public static final int attrIdLowerF0 = 18;
	public static final int attrIdLowerF1 = 6;
	public static final int attrIdLowerF3 = 0;
	public static final int attrIdLowerF5 = 14;
	public static final int attrIdLowerF6 = 23;
	public static final int attrIdLowerF7 = 5;

	public static final int attrIdLowerG = 5;
	public static final int attrIdLowerG0 = 19;
	public static final int attrIdLowerG2 = 0;
	public static final int attrIdLowerG3 = 1;
	public static final int attrIdLowerG4 = 0;
	public static final int attrIdLowerG5 = 15;
	public static final int attrIdLowerG6 = 24;
	public static final int attrIdLowerG7 = 6;

	public static final int attrIdLowerH = 6;
	public static final int attrIdLowerH0 = 20;
	public static final int attrIdLowerH1 = 0;
	public static final int attrIdLowerH2 = 1;
	public static final int attrIdLowerH4 = 2;
	public static final int attrIdLowerH5 = 16;
	public static final int attrIdLowerH6 = 25;
	public static final int attrIdLowerH7 = 7;

	public static final int attrIdLowerI = 7;
	public static final int attrIdLowerI1 = 1;
	public static final int attrIdLowerI2 = 2;
	public static final int attrIdLowerI3 = 0;
	public static final int attrIdLowerI4 = 3;
	public static final int attrIdLowerI5 = 17;
	public static final int attrIdLowerI6 = 26;

	/**
	 * Forty-two ascending entries: seven from the lower range, then thirty-five from the upper
	 * range.
	 */
	public static final int[] attrIdsLowerI0 = new int[] { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087,
			16843237, 2130968977, 2130968978, 2130968982, 2130968983, 2130968985, 2130968986, 2130968987, 2130968989,
			2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130969000, 2130969001, 2130969002,
			2130969004, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969218,
			2130969324, 2130969401, 2130969406, 2130969886, 2130969913, 2130969916, 2130969924, 2130970089, 2130970105 };

	/**
	 * The lowercase 0-suffixed run restarts here. It goes from 0 here to 1 at attrIdLowerK0 and up
	 * to 16 at attrIdLowerZ0.
	 */
	public static final int attrIdLowerJ0 = 0;
	public static final int attrIdLowerJ1 = 2;
	public static final int attrIdLowerJ2 = 3;
	public static final int attrIdLowerJ3 = 1;
	public static final int attrIdLowerJ4 = 4;
	public static final int attrIdLowerJ5 = 18;
	public static final int attrIdLowerJ6 = 27;

	/**
	 * Three values that climb one by one from 2130969596 to 2130969598.
	 */
	public static final int[] attrIdsLowerJ = new int[] { 2130969596, 2130969597, 2130969598 };

	public static final int attrIdLowerK = 0;
	public static final int attrIdLowerK0 = 1;
	public static final int attrIdLowerK2 = 4;
	public static final int attrIdLowerK3 = 2;
	public static final int attrIdLowerK4 = 5;
	public static final int attrIdLowerK5 = 19;
	public static final int attrIdLowerK6 = 28;

	public static final int attrIdLowerL = 1;
	public static final int attrIdLowerL0 = 2;
	public static final int attrIdLowerL1 = 0;
	public static final int attrIdLowerL2 = 5;
	public static final int attrIdLowerL4 = 6;
	public static final int attrIdLowerL5 = 20;
	public static final int attrIdLowerL6 = 29;

	public static final int attrIdLowerM = 2;
	public static final int attrIdLowerM0 = 3;
	public static final int attrIdLowerM1 = 1;
	public static final int attrIdLowerM2 = 6;
	public static final int attrIdLowerM3 = 0;
	public static final int attrIdLowerM4 = 7;
	public static final int attrIdLowerM5 = 21;
	public static final int attrIdLowerM6 = 30;

	public static final int attrIdLowerN0 = 4;
	public static final int attrIdLowerN2 = 7;
	public static final int attrIdLowerN3 = 1;
	public static final int attrIdLowerN4 = 8;
	public static final int attrIdLowerN5 = 22;
	public static final int attrIdLowerN6 = 31;

	public static final int attrIdLowerO = 0;
	public static final int attrIdLowerO0 = 5;
	public static final int attrIdLowerO1 = 0;
	public static final int attrIdLowerO2 = 8;
	public static final int attrIdLowerO3 = 2;
	public static final int attrIdLowerO4 = 9;
	public static final int attrIdLowerO5 = 23;
	public static final int attrIdLowerO6 = 32;

	public static final int attrIdLowerP = 1;
	public static final int attrIdLowerP0 = 6;
	public static final int attrIdLowerP1 = 1;
	public static final int attrIdLowerP2 = 9;
	public static final int attrIdLowerP4 = 10;
	public static final int attrIdLowerP5 = 24;
	public static final int attrIdLowerP6 = 33;

	public static final int attrIdLowerQ = 2;
	public static final int attrIdLowerQ0 = 7;
	public static final int attrIdLowerQ1 = 2;
	public static final int attrIdLowerQ2 = 10;
	public static final int attrIdLowerQ3 = 0;
	public static final int attrIdLowerQ4 = 11;
	public static final int attrIdLowerQ5 = 25;
	public static final int attrIdLowerQ6 = 34;

	public static final int attrIdLowerR = 3;
	public static final int attrIdLowerR0 = 8;
	public static final int attrIdLowerR2 = 11;
	public static final int attrIdLowerR3 = 1;
	public static final int attrIdLowerR4 = 12;
	public static final int attrIdLowerR6 = 35;

	/**
	 * Two consecutive values. The first is also the only entry of attrIdsK1.
	 */
	public static final int[] attrIdsLowerR1 = new int[] { 2130968896, 2130968897 };

	public static final int attrIdLowerS = 4;
	public static final int attrIdLowerS0 = 9;
	public static final int attrIdLowerS1 = 0;
	public static final int attrIdLowerS2 = 12;
	public static final int attrIdLowerS3 = 2;
	public static final int attrIdLowerS4 = 13;
	/**
	 * The lowercase 5-suffixed run restarts at 0 here and climbs to 7 at attrIdLowerZ5.
	 */
	public static final int attrIdLowerS5 = 0;
	public static final int attrIdLowerS6 = 36;

	public static final int attrIdLowerT = 5;
	public static final int attrIdLowerT0 = 10;
	public static final int attrIdLowerT1 = 1;
	public static final int attrIdLowerT2 = 13;
	public static final int attrIdLowerT3 = 3;
	public static final int attrIdLowerT4 = 14;
	public static final int attrIdLowerT5 = 1;
	public static final int attrIdLowerT6 = 37;

	public static final int attrIdLowerU = 6;
	public static final int attrIdLowerU0 = 11;
	public static final int attrIdLowerU2 = 14;
	public static final int attrIdLowerU3 = 4;
	public static final int attrIdLowerU4 = 15;
	public static final int attrIdLowerU5 = 2;
	public static final int attrIdLowerU6 = 38;

	public static final int attrIdLowerV = 7;
	public static final int attrIdLowerV0 = 12;
	public static final int attrIdLowerV1 = 0;
	public static final int attrIdLowerV2 = 15;
	public static final int attrIdLowerV4 = 16;
	public static final int attrIdLowerV5 = 3;
	public static final int attrIdLowerV6 = 39;

	public static final int attrIdLowerW = 8;
	public static final int attrIdLowerW0 = 13;
	public static final int attrIdLowerW1 = 1;
	public static final int attrIdLowerW2 = 16;
	public static final int attrIdLowerW3 = 0;
	public static final int attrIdLowerW4 = 17;
	public static final int attrIdLowerW5 = 4;
	public static final int attrIdLowerW6 = 40;

	public static final int attrIdLowerX = 9;
	public static final int attrIdLowerX0 = 14;
	public static final int attrIdLowerX1 = 2;
	/**
	 * attrIdLowerX2 is 19 after attrIdLowerW2 at 16, so 17 and 18 are not used in the 2-suffixed
	 * run.
	 */
	public static final int attrIdLowerX2 = 19;
	public static final int attrIdLowerX3 = 1;
	public static final int attrIdLowerX4 = 18;
	public static final int attrIdLowerX5 = 5;
	public static final int attrIdLowerX6 = 41;

	public static final int attrIdLowerY = 10;
	public static final int attrIdLowerY0 = 15;
	public static final int attrIdLowerY1 = 3;
	public static final int attrIdLowerY2 = 20;
	public static final int attrIdLowerY3 = 2;
	public static final int attrIdLowerY4 = 19;
	public static final int attrIdLowerY5 = 6;
	public static final int attrIdLowerY6 = 42;

	public static final int attrIdLowerZ = 11;
	public static final int attrIdLowerZ0 = 16;
	public static final int attrIdLowerZ1 = 4;
	public static final int attrIdLowerZ3 = 3;
	public static final int attrIdLowerZ4 = 20;
	public static final int attrIdLowerZ5 = 7;
	/**
	 * 43 ends the lowercase 6-suffixed run, which began at 18 with attrIdLowerA6. The next value,
	 * 44, is attrIdA6.
	 */
	public static final int attrIdLowerZ6 = 43;
}

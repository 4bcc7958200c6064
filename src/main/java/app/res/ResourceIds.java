/*
 * Holds int constants in named families. Every upper- and lower-case letter name has a matching 0
 * variant, and lower-case a through u also have a 1 variant. Each field is a static final int set
 * from a literal, so Java inlines its value into every class that reads it, and changing a value
 * means recompiling those readers.
 */
package app.res;

public final class ResourceIds {
    /**
     * Fields are not in alphabetical order: A, Z, W, X, Y come first. Find them by name, not by
     * position.
     */
    public static final int idA = 2131362569;

    public static final int idA0 = 2131364096;

    public static final int idZ = 2131363441;

    public static final int idZ0 = 2131364398;

    public static final int idW = 2131363062;

    public static final int idW0 = 2131364385;

    public static final int idX = 2131363071;

    public static final int idX0 = 2131364386;

    public static final int idY = 2131363088;

    public static final int idY0 = 2131364396;

    /**
     * The lower-case family starts here, with three forms per letter up to idLowerU.
     */
    public static final int idLowerA = 2131362252;

    public static final int idLowerA0 = 2131363442;

    public static final int idLowerA1 = 2131364414;

    public static final int idLowerB = 2131362288;

    public static final int idLowerB0 = 2131363463;

    public static final int idLowerB1 = 2131364426;

    public static final int idLowerC = 2131362299;

    public static final int idLowerC0 = 2131363464;

    public static final int idLowerC1 = 2131364427;

    public static final int idLowerD = 2131362304;

    public static final int idLowerD0 = 2131363465;

    public static final int idLowerD1 = 2131364428;

    public static final int idLowerE = 2131362310;

    public static final int idLowerE0 = 2131363466;

    public static final int idLowerE1 = 2131364437;

    public static final int idLowerF = 2131362315;

    public static final int idLowerF0 = 2131363467;

    public static final int idLowerF1 = 2131364458;

    public static final int idLowerG = 2131362330;

    public static final int idLowerG0 = 2131363470;

    public static final int idLowerG1 = 2131364489;

    public static final int idLowerH = 2131362336;

    public static final int idLowerH0 = 2131363538;

    public static final int idLowerH1 = 2131364505;

    public static final int idLowerI = 2131362340;

    public static final int idLowerI0 = 2131363542;

    public static final int idLowerI1 = 2131364507;

    public static final int idLowerJ = 2131362346;

    public static final int idLowerJ0 = 2131363573;

    public static final int idLowerJ1 = 2131364517;

    public static final int idLowerK = 2131362349;

    public static final int idLowerK0 = 2131363642;

    public static final int idLowerK1 = 2131364520;

    public static final int idLowerL = 2131362368;

    public static final int idLowerL0 = 2131363647;

    public static final int idLowerL1 = 2131364598;

    public static final int idLowerM = 2131362376;

    public static final int idLowerM0 = 2131363779;

    public static final int idLowerM1 = 2131364614;

    public static final int idLowerN = 2131362384;

    public static final int idLowerN0 = 2131363791;

    public static final int idLowerN1 = 2131364629;

    public static final int idLowerO = 2131362385;

    public static final int idLowerO0 = 2131363831;

    public static final int idLowerO1 = 2131364726;

    public static final int idLowerP = 2131362389;

    public static final int idLowerP0 = 2131363832;

    public static final int idLowerP1 = 2131364729;

    public static final int idLowerQ = 2131362425;

    public static final int idLowerQ0 = 2131363833;

    public static final int idLowerQ1 = 2131364737;

    public static final int idLowerR = 2131362444;

    public static final int idLowerR0 = 2131363837;

    public static final int idLowerR1 = 2131364773;

    public static final int idLowerS = 2131362478;

    public static final int idLowerS0 = 2131363862;

    public static final int idLowerS1 = 2131364774;

    public static final int idLowerT = 2131362479;

    public static final int idLowerT0 = 2131363940;

    public static final int idLowerT1 = 2131364776;

    public static final int idLowerU = 2131362482;

    public static final int idLowerU0 = 2131363968;

    public static final int idLowerU1 = 2131364777;

    /**
     * From idLowerV through idLowerZ, only the base form and the 0 form exist.
     */
    public static final int idLowerV = 2131362488;

    public static final int idLowerV0 = 2131364005;

    public static final int idLowerW = 2131362490;

    public static final int idLowerW0 = 2131364050;

    public static final int idLowerX = 2131362525;

    public static final int idLowerX0 = 2131364069;

    public static final int idLowerY = 2131362526;

    public static final int idLowerY0 = 2131364071;

    public static final int idLowerZ = 2131362567;

    public static final int idLowerZ0 = 2131364094;

    /**
     * The upper-case family continues here with B through V.
     */
    public static final int idB = 2131362572;

    public static final int idB0 = 2131364108;

    public static final int idC = 2131362580;

    public static final int idC0 = 2131364112;

    public static final int idD = 2131362581;

    public static final int idD0 = 2131364113;

    public static final int idE = 2131362584;

    public static final int idE0 = 2131364133;

    public static final int idF = 2131362609;

    public static final int idF0 = 2131364183;

    public static final int idG = 2131362611;

    public static final int idG0 = 2131364214;

    public static final int idH = 2131362655;

    public static final int idH0 = 2131364252;

    public static final int idI = 2131362687;

    public static final int idI0 = 2131364283;

    public static final int idJ = 2131362691;

    public static final int idJ0 = 2131364284;

    public static final int idK = 2131362693;

    public static final int idK0 = 2131364288;

    public static final int idL = 2131362694;

    public static final int idL0 = 2131364290;

    public static final int idM = 2131362699;

    public static final int idM0 = 2131364303;

    public static final int idN = 2131362739;

    public static final int idN0 = 2131364316;

    public static final int idO = 2131362740;

    public static final int idO0 = 2131364317;

    public static final int idP = 2131362741;

    public static final int idP0 = 2131364320;

    public static final int idQ = 2131362995;

    public static final int idQ0 = 2131364326;

    public static final int idR = 2131363015;

    public static final int idR0 = 2131364327;

    public static final int idS = 2131363016;

    public static final int idS0 = 2131364347;

    public static final int idT = 2131363023;

    public static final int idT0 = 2131364372;

    public static final int idU = 2131363028;

    public static final int idU0 = 2131364373;

    public static final int idV = 2131363031;

    public static final int idV0 = 2131364375;
}

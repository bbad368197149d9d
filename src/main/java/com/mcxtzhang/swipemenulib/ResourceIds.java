/*
 * Holds integer identifiers for layouts, animations, attributes, strings, colors, booleans,
 * styles, integers, views, dimensions and drawables in public static fields spread over eleven
 * nested final classes, one class per kind, so other code reads a value by path, for example
 * ResourceIds.LayoutIds.layout_a. No methods run here; the only shared state is these fields, set
 * by static initialisation when a nested class is first used. Each kind occupies its own numeric
 * band, and no two bands overlap: every anim value is below every attr value, attr below bool,
 * bool below color, and so on up to strings, the highest band. StyleableIds differs from the rest:
 * its int arrays list attribute numbers in ascending order, and its plain int fields hold small
 * values from 0 to 126 instead of large identifiers.
 */
package com.mcxtzhang.swipemenulib;

// Resource identifiers of the library, grouped by resource type.
public final class ResourceIds {
    /**
     * Holds 31 layout identifiers, one per letter in both cases. In value order every lower-case
     * name comes before every upper-case one: layout_a to layout_y rise from 2131492864 to
     * 2131492890, layout_z follows at 2131493043, and layout_A to layout_E continue from
     * 2131493044 to 2131493052. The declaration order, upper case first, does not match this
     * numeric order. Gaps appear inside the runs, such as layout_j at 2131492873 and layout_k at
     * 2131492876, so one layout cannot be reached by adding an offset to another field's value.
     */
    public static final class LayoutIds {
        /**
         * Every field in this class and its siblings is static but not final, so none is a
         * compile-time constant: each use reads the field at run time instead of copying the
         * number into the using class, and any code in the program may assign a new value that
         * every later reader then sees. The nested classes are static, so no ResourceIds instance
         * is needed to reach them.
         */
        public static int layout_A = 2131493044;
        public static int layout_B = 2131493047;
        public static int layout_C = 2131493048;
        public static int layout_D = 2131493049;
        public static int layout_E = 2131493052;
        /**
         * The lowest layout value; layout_a through layout_j climb by exactly one each, 2131492864
         * to 2131492873, and the run then skips two numbers before layout_k at 2131492876.
         */
        public static int layout_a = 2131492864;
        public static int layout_b = 2131492865;
        public static int layout_c = 2131492866;
        public static int layout_d = 2131492867;
        public static int layout_e = 2131492868;
        public static int layout_f = 2131492869;
        public static int layout_g = 2131492870;
        public static int layout_h = 2131492871;
        public static int layout_i = 2131492872;
        public static int layout_j = 2131492873;
        public static int layout_k = 2131492876;
        public static int layout_l = 2131492877;
        public static int layout_m = 2131492878;
        public static int layout_n = 2131492879;
        public static int layout_o = 2131492880;
        public static int layout_p = 2131492881;
        public static int layout_q = 2131492882;
        public static int layout_r = 2131492883;
        public static int layout_s = 2131492884;
        public static int layout_t = 2131492885;
        public static int layout_u = 2131492886;
        public static int layout_v = 2131492887;
        public static int layout_w = 2131492888;
        public static int layout_x = 2131492889;
        public static int layout_y = 2131492890;
        /**
         * Although declared after layout_y, layout_z holds 2131493043, one below layout_A's
         * 2131493044, which places it at the boundary between the lower-case run and the
         * upper-case run rather than next to layout_y (2131492890).
         */
        public static int layout_z = 2131493043;
    }

    /**
     * Holds ten animation identifiers, anim_a to anim_j, with no gaps: each is exactly one more
     * than the one before it, from 2130771968 to 2130771977, so here, unlike most other groups,
     * name order and value order agree and no two values are equal. This band lies below every
     * other group in the class.
     */
    public static final class AnimIds {
        /**
         * Because this run is contiguous, anim_a plus 9 happens to equal anim_j, but that holds
         * only while every value stays as written; reassigning any of these non-final fields would
         * break the pattern.
         */
        public static int anim_a = 2130771968;
        public static int anim_b = 2130771969;
        public static int anim_c = 2130771970;
        public static int anim_d = 2130771971;
        public static int anim_e = 2130771972;
        public static int anim_f = 2130771973;
        public static int anim_g = 2130771974;
        public static int anim_h = 2130771975;
        public static int anim_i = 2130771976;
        public static int anim_j = 2130771977;
    }

    /**
     * Holds attribute identifiers from 2130968578 (attr_a) to 2130969910 (attr_t3). Names form
     * tiers by suffix: plain, 0, 1, 2 and, for lower-case a to t only, 3. Each tier sits wholly
     * above the one before it, since plain values end at 2130968719 (attr_Z), 0 values start at
     * 2130968720 (attr_a0), 1 values start at 2130969103 (attr_a1), 2 values at 2130969548
     * (attr_a2) and 3 values at 2130969840 (attr_a3). Within each tier the lower-case names take
     * the lower numbers. The arrays in StyleableIds repeat many of these numbers as literals
     * rather than referring to these fields, so editing a value here leaves the arrays unchanged.
     */
    public static final class AttrIds {
        /**
         * The upper-case plain tier starts here at 2130968605, one above attr_z's 2130968604, so
         * for example attr_A (2130968605) sorts after attr_z (2130968604) even though it is
         * declared first.
         */
        public static int attr_A = 2130968605;
        public static int attr_A0 = 2130968868;
        public static int attr_A1 = 2130969324;
        public static int attr_A2 = 2130969707;
        public static int attr_B = 2130968606;
        public static int attr_B0 = 2130968869;
        public static int attr_B1 = 2130969326;
        public static int attr_B2 = 2130969708;
        public static int attr_C = 2130968608;
        public static int attr_C0 = 2130968870;
        public static int attr_C1 = 2130969390;
        public static int attr_C2 = 2130969743;
        public static int attr_D = 2130968609;
        public static int attr_D0 = 2130968871;
        public static int attr_D1 = 2130969398;
        public static int attr_D2 = 2130969766;
        public static int attr_E = 2130968610;
        public static int attr_E0 = 2130968872;
        public static int attr_E1 = 2130969447;
        public static int attr_E2 = 2130969768;
        public static int attr_F = 2130968611;
        public static int attr_F0 = 2130968873;
        public static int attr_F1 = 2130969448;
        public static int attr_F2 = 2130969770;
        public static int attr_G = 2130968613;
        public static int attr_G0 = 2130968883;
        public static int attr_G1 = 2130969449;
        public static int attr_G2 = 2130969772;
        public static int attr_H = 2130968614;
        public static int attr_H0 = 2130968943;
        public static int attr_H1 = 2130969451;
        public static int attr_H2 = 2130969773;
        public static int attr_I = 2130968615;
        public static int attr_I0 = 2130968952;
        public static int attr_I1 = 2130969468;
        public static int attr_I2 = 2130969774;
        public static int attr_J = 2130968616;
        public static int attr_J0 = 2130968958;
        public static int attr_J1 = 2130969472;
        public static int attr_J2 = 2130969775;
        public static int attr_K = 2130968617;
        public static int attr_K0 = 2130968959;
        public static int attr_K1 = 2130969475;
        public static int attr_K2 = 2130969786;
        public static int attr_L = 2130968618;
        public static int attr_L0 = 2130968960;
        public static int attr_L1 = 2130969478;
        public static int attr_L2 = 2130969787;
        public static int attr_M = 2130968621;
        public static int attr_M0 = 2130968963;
        public static int attr_M1 = 2130969479;
        public static int attr_M2 = 2130969811;
        public static int attr_N = 2130968622;
        public static int attr_N0 = 2130968968;
        public static int attr_N1 = 2130969480;
        public static int attr_N2 = 2130969813;
        /**
         * Gaps appear between neighbouring names throughout, as from attr_N (2130968622) to attr_O
         * (2130968631); numbers inside those gaps, such as 2130968596, show up in StyleableIds
         * arrays without a field of their own here.
         */
        public static int attr_O = 2130968631;
        public static int attr_O0 = 2130968971;
        public static int attr_O1 = 2130969501;
        public static int attr_O2 = 2130969819;
        public static int attr_P = 2130968632;
        public static int attr_P0 = 2130968973;
        public static int attr_P1 = 2130969502;
        public static int attr_P2 = 2130969820;
        public static int attr_Q = 2130968635;
        public static int attr_Q0 = 2130968982;
        public static int attr_Q1 = 2130969503;
        public static int attr_Q2 = 2130969821;
        /**
         * 2130968642 is the first entry of both styleable_a and styleable_J, so searching either
         * array for this attribute gives position 0.
         */
        public static int attr_R = 2130968642;
        public static int attr_R0 = 2130968987;
        public static int attr_R1 = 2130969507;
        public static int attr_R2 = 2130969825;
        public static int attr_S = 2130968649;
        public static int attr_S0 = 2130968990;
        public static int attr_S1 = 2130969509;
        public static int attr_S2 = 2130969826;
        public static int attr_T = 2130968650;
        public static int attr_T0 = 2130968991;
        public static int attr_T1 = 2130969510;
        public static int attr_T2 = 2130969827;
        public static int attr_U = 2130968651;
        public static int attr_U0 = 2130968994;
        public static int attr_U1 = 2130969514;
        public static int attr_U2 = 2130969831;
        public static int attr_V = 2130968652;
        public static int attr_V0 = 2130968995;
        public static int attr_V1 = 2130969515;
        public static int attr_V2 = 2130969835;
        public static int attr_W = 2130968681;
        public static int attr_W0 = 2130968996;
        public static int attr_W1 = 2130969517;
        public static int attr_W2 = 2130969836;
        public static int attr_X = 2130968700;
        public static int attr_X0 = 2130968997;
        public static int attr_X1 = 2130969519;
        public static int attr_X2 = 2130969837;
        public static int attr_Y = 2130968718;
        public static int attr_Y0 = 2130969019;
        public static int attr_Y1 = 2130969520;
        public static int attr_Y2 = 2130969838;
        /**
         * attr_Z at 2130968719 is the top of the plain tier; the next number, 2130968720, is
         * attr_a0, the bottom of the 0 tier.
         */
        public static int attr_Z = 2130968719;
        public static int attr_Z0 = 2130969101;
        public static int attr_Z1 = 2130969521;
        public static int attr_Z2 = 2130969839;
        /**
         * The lowest attribute value, 2130968578; in styleable_R0 it is the third entry, position
         * 2, after the two smaller numbers that open that array.
         */
        public static int attr_a = 2130968578;
        public static int attr_a0 = 2130968720;
        public static int attr_a1 = 2130969103;
        public static int attr_a2 = 2130969548;
        public static int attr_a3 = 2130969840;
        public static int attr_b = 2130968579;
        public static int attr_b0 = 2130968721;
        public static int attr_b1 = 2130969121;
        public static int attr_b2 = 2130969549;
        public static int attr_b3 = 2130969843;
        public static int attr_c = 2130968580;
        public static int attr_c0 = 2130968722;
        public static int attr_c1 = 2130969128;
        public static int attr_c2 = 2130969550;
        public static int attr_c3 = 2130969844;
        public static int attr_d = 2130968581;
        public static int attr_d0 = 2130968724;
        public static int attr_d1 = 2130969134;
        public static int attr_d2 = 2130969551;
        /**
         * 2130969845 closes two arrays: it is position 28, the last of 29, in styleable_a, and
         * position 5, the last of 6, in styleable_J.
         */
        public static int attr_d3 = 2130969845;
        public static int attr_e = 2130968582;
        public static int attr_e0 = 2130968726;
        public static int attr_e1 = 2130969135;
        public static int attr_e2 = 2130969553;
        public static int attr_e3 = 2130969848;
        public static int attr_f = 2130968583;
        public static int attr_f0 = 2130968727;
        public static int attr_f1 = 2130969139;
        public static int attr_f2 = 2130969554;
        public static int attr_f3 = 2130969850;
        public static int attr_g = 2130968584;
        public static int attr_g0 = 2130968728;
        public static int attr_g1 = 2130969147;
        public static int attr_g2 = 2130969566;
        public static int attr_g3 = 2130969861;
        public static int attr_h = 2130968585;
        public static int attr_h0 = 2130968729;
        public static int attr_h1 = 2130969150;
        public static int attr_h2 = 2130969571;
        public static int attr_h3 = 2130969868;
        public static int attr_i = 2130968586;
        public static int attr_i0 = 2130968730;
        public static int attr_i1 = 2130969156;
        public static int attr_i2 = 2130969584;
        public static int attr_i3 = 2130969869;
        public static int attr_j = 2130968587;
        public static int attr_j0 = 2130968755;
        public static int attr_j1 = 2130969162;
        public static int attr_j2 = 2130969589;
        public static int attr_j3 = 2130969893;
        public static int attr_k = 2130968588;
        public static int attr_k0 = 2130968765;
        public static int attr_k1 = 2130969164;
        public static int attr_k2 = 2130969598;
        public static int attr_k3 = 2130969901;
        public static int attr_l = 2130968589;
        public static int attr_l0 = 2130968799;
        public static int attr_l1 = 2130969165;
        public static int attr_l2 = 2130969599;
        public static int attr_l3 = 2130969902;
        public static int attr_m = 2130968590;
        public static int attr_m0 = 2130968806;
        public static int attr_m1 = 2130969180;
        public static int attr_m2 = 2130969600;
        public static int attr_m3 = 2130969903;
        public static int attr_n = 2130968591;
        public static int attr_n0 = 2130968807;
        public static int attr_n1 = 2130969216;
        public static int attr_n2 = 2130969601;
        public static int attr_n3 = 2130969904;
        public static int attr_o = 2130968592;
        public static int attr_o0 = 2130968808;
        public static int attr_o1 = 2130969302;
        public static int attr_o2 = 2130969607;
        public static int attr_o3 = 2130969905;
        public static int attr_p = 2130968593;
        public static int attr_p0 = 2130968818;
        public static int attr_p1 = 2130969309;
        public static int attr_p2 = 2130969676;
        public static int attr_p3 = 2130969906;
        public static int attr_q = 2130968594;
        public static int attr_q0 = 2130968819;
        public static int attr_q1 = 2130969312;
        public static int attr_q2 = 2130969687;
        public static int attr_q3 = 2130969907;
        public static int attr_r = 2130968595;
        public static int attr_r0 = 2130968820;
        public static int attr_r1 = 2130969313;
        public static int attr_r2 = 2130969693;
        public static int attr_r3 = 2130969908;
        public static int attr_s = 2130968597;
        public static int attr_s0 = 2130968821;
        public static int attr_s1 = 2130969314;
        public static int attr_s2 = 2130969694;
        public static int attr_s3 = 2130969909;
        public static int attr_t = 2130968598;
        public static int attr_t0 = 2130968823;
        public static int attr_t1 = 2130969315;
        public static int attr_t2 = 2130969696;
        /**
         * The highest attribute value, 2130969910, and the last of the 3 tier, which stops at t;
         * it is also the 127th and final entry of styleable_R0, position 126.
         */
        public static int attr_t3 = 2130969910;
        /**
         * From u to z the lower-case letters stop at the 2 tier; there is no attr_u3 to attr_z3,
         * so the 2 tier for these letters (attr_u2 2130969697 up to attr_z2 2130969706) lies just
         * below attr_A2 at 2130969707.
         */
        public static int attr_u = 2130968599;
        public static int attr_u0 = 2130968824;
        public static int attr_u1 = 2130969316;
        public static int attr_u2 = 2130969697;
        public static int attr_v = 2130968600;
        public static int attr_v0 = 2130968825;
        public static int attr_v1 = 2130969317;
        public static int attr_v2 = 2130969698;
        public static int attr_w = 2130968601;
        public static int attr_w0 = 2130968843;
        public static int attr_w1 = 2130969318;
        public static int attr_w2 = 2130969702;
        public static int attr_x = 2130968602;
        public static int attr_x0 = 2130968845;
        public static int attr_x1 = 2130969319;
        public static int attr_x2 = 2130969703;
        public static int attr_y = 2130968603;
        public static int attr_y0 = 2130968855;
        public static int attr_y1 = 2130969321;
        public static int attr_y2 = 2130969705;
        public static int attr_z = 2130968604;
        public static int attr_z0 = 2130968858;
        public static int attr_z1 = 2130969322;
        public static int attr_z2 = 2130969706;
    }

    /**
     * Mixes int arrays of attribute numbers with plain int fields whose values, 0 to 126, are
     * small enough to act as positions within those arrays rather than identifiers. Fields
     * declared without a value, such as styleable_B5 and styleable_D3, hold 0 by Java's default,
     * and many names share a value (styleable_L, styleable_S and styleable_V are each 1), so equal
     * values are normal in this class. The arrays are public, non-final fields that refer to
     * mutable int[] objects, so every reader shares the same array; changing an element or
     * reassigning a field changes what all later readers see.
     */
    public static final class StyleableIds {
        /**
         * A value p from one of these fields addresses only an array longer than p: 25 is a valid
         * position in styleable_a, which has 29 entries (positions 0 to 28), but reading position
         * 25 of styleable_J, which has 6, throws ArrayIndexOutOfBoundsException.
         */
        public static int styleable_A = 25;
        public static int styleable_A0 = 5;
        public static int styleable_A1 = 34;
        public static int styleable_A2 = 86;
        public static int styleable_A3 = 2;
        public static int styleable_A4 = 15;
        public static int styleable_A6 = 19;
        public static int styleable_B = 26;
        public static int styleable_B0 = 6;
        public static int styleable_B1 = 35;
        public static int styleable_B2 = 87;
        public static int styleable_B3 = 3;
        public static int styleable_B4 = 16;
        /**
         * No initializer, so the field holds 0, which is the first position of any non-empty array
         * and out of range only for the empty styleable_I.
         */
        public static int styleable_B5;
        public static int styleable_B6 = 20;
        public static int styleable_C = 27;
        public static int styleable_C0 = 7;
        public static int styleable_C1 = 36;
        public static int styleable_C2 = 88;
        public static int styleable_C4 = 17;
        public static int styleable_C5 = 1;
        public static int styleable_C6 = 21;
        public static int styleable_D = 28;
        public static int styleable_D0 = 8;
        public static int styleable_D1 = 37;
        public static int styleable_D2 = 89;
        public static int styleable_D3;
        public static int styleable_D4 = 18;
        public static int styleable_D5 = 2;
        public static int styleable_D6 = 22;
        public static int styleable_E0 = 9;
        public static int styleable_E1 = 38;
        public static int styleable_E2 = 90;
        public static int styleable_E3 = 1;
        public static int styleable_E4 = 19;
        public static int styleable_E5 = 3;
        public static int styleable_E6 = 23;
        public static int styleable_F;
        public static int styleable_F0 = 10;
        public static int styleable_F1 = 39;
        public static int styleable_F2 = 91;
        public static int styleable_F3 = 2;
        public static int styleable_F4 = 20;
        public static int styleable_F5 = 4;
        public static int styleable_F6 = 24;
        public static int styleable_G0 = 11;
        public static int styleable_G1 = 40;
        public static int styleable_G2 = 92;
        public static int styleable_G3 = 3;
        public static int styleable_G4 = 21;
        public static int styleable_G5 = 5;
        public static int styleable_G6 = 25;
        public static int styleable_H;
        public static int styleable_H0 = 12;
        public static int styleable_H1 = 41;
        public static int styleable_H2 = 93;
        public static int styleable_H3 = 4;
        public static int styleable_H4 = 22;
        public static int styleable_H5 = 6;
        public static int styleable_H6 = 26;
        public static int styleable_I0 = 13;
        public static int styleable_I1 = 42;
        public static int styleable_I2 = 94;
        public static int styleable_I3 = 5;
        public static int styleable_I5 = 7;
        public static int styleable_I6 = 27;
        public static int styleable_J0 = 14;
        public static int styleable_J1 = 43;
        public static int styleable_J2 = 95;
        public static int styleable_J3 = 6;
        public static int styleable_J4;
        public static int styleable_J5 = 8;
        public static int styleable_J6 = 28;
        public static int styleable_K;
        public static int styleable_K0 = 15;
        public static int styleable_K1 = 44;
        public static int styleable_K2 = 96;
        public static int styleable_K3 = 7;
        public static int styleable_K4 = 1;
        public static int styleable_K5 = 9;
        public static int styleable_K6 = 29;
        /**
         * Holds 1, the same as styleable_S, styleable_V and several others; a shared value means
         * the same position in whatever array each field is used with, not the same attribute.
         */
        public static int styleable_L = 1;
        public static int styleable_L0 = 16;
        public static int styleable_L1 = 45;
        public static int styleable_L2 = 97;
        public static int styleable_L4 = 2;
        public static int styleable_L5 = 10;
        public static int styleable_M = 2;
        public static int styleable_M0 = 17;
        public static int styleable_M1 = 46;
        public static int styleable_M2 = 98;
        public static int styleable_M3;
        public static int styleable_M4 = 3;
        public static int styleable_M5 = 11;
        public static int styleable_M6;
        public static int styleable_N = 3;
        public static int styleable_N0 = 18;
        public static int styleable_N1 = 47;
        public static int styleable_N2 = 99;
        public static int styleable_N3 = 1;
        public static int styleable_N4 = 4;
        public static int styleable_N5 = 12;
        public static int styleable_N6 = 1;
        public static int styleable_O = 4;
        public static int styleable_O0 = 19;
        public static int styleable_O1 = 48;
        public static int styleable_O2 = 100;
        public static int styleable_O3 = 2;
        public static int styleable_O4 = 5;
        public static int styleable_O5 = 13;
        public static int styleable_O6 = 2;
        public static int styleable_P = 5;
        public static int styleable_P0 = 20;
        public static int styleable_P1 = 49;
        public static int styleable_P2 = 101;
        public static int styleable_P3 = 3;
        public static int styleable_P4 = 6;
        public static int styleable_P6 = 3;
        public static int styleable_Q0 = 21;
        public static int styleable_Q1 = 50;
        public static int styleable_Q2 = 102;
        public static int styleable_Q3 = 4;
        public static int styleable_Q4 = 7;
        public static int styleable_Q5;
        public static int styleable_Q6 = 4;
        public static int styleable_R;
        public static int styleable_R1 = 51;
        public static int styleable_R2 = 103;
        public static int styleable_R3 = 5;
        public static int styleable_R4 = 8;
        public static int styleable_R5 = 1;
        public static int styleable_S = 1;
        public static int styleable_S0;
        public static int styleable_S1 = 52;
        public static int styleable_S2 = 104;
        public static int styleable_S3 = 6;
        public static int styleable_S5 = 2;
        public static int styleable_S6;
        public static int styleable_T0 = 1;
        public static int styleable_T1 = 53;
        public static int styleable_T2 = 105;
        public static int styleable_T3 = 7;
        public static int styleable_T4;
        public static int styleable_T5 = 3;
        public static int styleable_T6 = 1;
        public static int styleable_U;
        public static int styleable_U0 = 2;
        public static int styleable_U1 = 54;
        public static int styleable_U2 = 106;
        public static int styleable_U3 = 8;
        public static int styleable_U4 = 1;
        public static int styleable_U5 = 4;
        public static int styleable_U6 = 2;
        public static int styleable_V = 1;
        public static int styleable_V0 = 3;
        public static int styleable_V1 = 55;
        public static int styleable_V2 = 107;
        public static int styleable_V4 = 2;
        public static int styleable_V5 = 5;
        public static int styleable_W = 2;
        public static int styleable_W0 = 4;
        public static int styleable_W1 = 56;
        public static int styleable_W2 = 108;
        public static int styleable_W3;
        public static int styleable_W5 = 6;
        public static int styleable_W6;
        public static int styleable_X = 3;
        public static int styleable_X0 = 5;
        public static int styleable_X1 = 57;
        public static int styleable_X2 = 109;
        public static int styleable_X3 = 1;
        public static int styleable_X4;
        public static int styleable_X5 = 7;
        public static int styleable_X6 = 1;
        public static int styleable_Y = 4;
        public static int styleable_Y0 = 6;
        public static int styleable_Y1 = 58;
        public static int styleable_Y2 = 110;
        public static int styleable_Y3 = 2;
        public static int styleable_Y5 = 8;
        public static int styleable_Y6 = 2;
        public static int styleable_Z = 5;
        public static int styleable_Z0 = 7;
        public static int styleable_Z1 = 59;
        public static int styleable_Z2 = 111;
        public static int styleable_Z3 = 3;
        public static int styleable_Z4;
        public static int styleable_Z5 = 9;
        public static int styleable_a0 = 6;
        /**
         * Starts an unbroken run: styleable_a1 through styleable_z1, then styleable_A1 through
         * styleable_Z1, styleable_a2 through styleable_z2, styleable_A2 through styleable_Z2, and
         * styleable_a3 through styleable_o3 take every value from 8 to 126 in that name order, one
         * apart. The run ends at 126, the last position of styleable_R0, while every other array
         * here has at most 30 entries.
         */
        public static int styleable_a1 = 8;
        public static int styleable_a2 = 60;
        public static int styleable_a3 = 112;
        public static int styleable_a5 = 1;
        public static int styleable_a6 = 10;
        public static int styleable_b;
        public static int styleable_b0 = 7;
        public static int styleable_b1 = 9;
        public static int styleable_b2 = 61;
        public static int styleable_b3 = 113;
        public static int styleable_b4;
        public static int styleable_b5 = 2;
        public static int styleable_b6 = 11;
        public static int styleable_c = 1;
        public static int styleable_c1 = 10;
        public static int styleable_c2 = 62;
        public static int styleable_c3 = 114;
        public static int styleable_c4 = 1;
        public static int styleable_c5 = 3;
        public static int styleable_c6 = 12;
        public static int styleable_d = 2;
        public static int styleable_d0;
        public static int styleable_d1 = 11;
        public static int styleable_d2 = 63;
        public static int styleable_d3 = 115;
        public static int styleable_d5 = 4;
        public static int styleable_d6 = 13;
        public static int styleable_e = 3;
        public static int styleable_e0 = 1;
        public static int styleable_e1 = 12;
        public static int styleable_e2 = 64;
        public static int styleable_e3 = 116;
        public static int styleable_e4;
        public static int styleable_e5 = 5;
        public static int styleable_e6 = 14;
        public static int styleable_f = 4;
        public static int styleable_f0 = 2;
        public static int styleable_f1 = 13;
        public static int styleable_f2 = 65;
        public static int styleable_f3 = 117;
        public static int styleable_f4 = 1;
        public static int styleable_f5 = 6;
        public static int styleable_f6 = 15;
        public static int styleable_g = 5;
        public static int styleable_g0 = 3;
        public static int styleable_g1 = 14;
        public static int styleable_g2 = 66;
        public static int styleable_g3 = 118;
        public static int styleable_g4 = 2;
        public static int styleable_g5 = 7;
        public static int styleable_h = 6;
        public static int styleable_h1 = 15;
        public static int styleable_h2 = 67;
        public static int styleable_h3 = 119;
        public static int styleable_h4 = 3;
        public static int styleable_h5 = 8;
        public static int styleable_h6;
        public static int styleable_i = 7;
        public static int styleable_i0;
        public static int styleable_i1 = 16;
        public static int styleable_i2 = 68;
        public static int styleable_i3 = 120;
        public static int styleable_i4 = 4;
        public static int styleable_i5 = 9;
        public static int styleable_i6 = 1;
        public static int styleable_j = 8;
        public static int styleable_j0 = 1;
        public static int styleable_j1 = 17;
        public static int styleable_j2 = 69;
        public static int styleable_j3 = 121;
        public static int styleable_j4 = 5;
        public static int styleable_j5 = 10;
        public static int styleable_j6 = 2;
        public static int styleable_k = 9;
        public static int styleable_k0 = 2;
        public static int styleable_k1 = 18;
        public static int styleable_k2 = 70;
        public static int styleable_k3 = 122;
        public static int styleable_k5 = 11;
        public static int styleable_k6 = 3;
        public static int styleable_l = 10;
        public static int styleable_l0 = 3;
        public static int styleable_l1 = 19;
        public static int styleable_l2 = 71;
        public static int styleable_l3 = 123;
        public static int styleable_l4;
        public static int styleable_l5 = 12;
        public static int styleable_l6 = 4;
        public static int styleable_m = 11;
        public static int styleable_m1 = 20;
        public static int styleable_m2 = 72;
        public static int styleable_m3 = 124;
        public static int styleable_m4 = 1;
        public static int styleable_m5 = 13;
        public static int styleable_m6 = 5;
        public static int styleable_n = 12;
        public static int styleable_n0;
        public static int styleable_n1 = 21;
        public static int styleable_n2 = 73;
        public static int styleable_n3 = 125;
        public static int styleable_n4 = 2;
        public static int styleable_n5 = 14;
        public static int styleable_n6 = 6;
        public static int styleable_o = 13;
        public static int styleable_o0 = 1;
        public static int styleable_o1 = 22;
        public static int styleable_o2 = 74;
        /**
         * 126 is the largest value among these int fields; it is a valid position only in
         * styleable_R0, whose 127 entries make 0 to 126 the full range there.
         */
        public static int styleable_o3 = 126;
        public static int styleable_o4 = 3;
        public static int styleable_o5 = 15;
        public static int styleable_o6 = 7;
        public static int styleable_p = 14;
        public static int styleable_p0 = 2;
        public static int styleable_p1 = 23;
        public static int styleable_p2 = 75;
        public static int styleable_p4 = 4;
        public static int styleable_p5 = 16;
        public static int styleable_p6 = 8;
        public static int styleable_q = 15;
        public static int styleable_q0 = 3;
        public static int styleable_q1 = 24;
        public static int styleable_q2 = 76;
        public static int styleable_q3;
        public static int styleable_q4 = 5;
        public static int styleable_q6 = 9;
        public static int styleable_r = 16;
        public static int styleable_r0 = 4;
        public static int styleable_r1 = 25;
        public static int styleable_r2 = 77;
        public static int styleable_r4 = 6;
        public static int styleable_r5;
        public static int styleable_r6 = 10;
        public static int styleable_s = 17;
        public static int styleable_s0 = 5;
        public static int styleable_s1 = 26;
        public static int styleable_s2 = 78;
        public static int styleable_s3;
        public static int styleable_s4 = 7;
        public static int styleable_s5 = 1;
        public static int styleable_s6 = 11;
        public static int styleable_t = 18;
        public static int styleable_t0 = 6;
        public static int styleable_t1 = 27;
        public static int styleable_t2 = 79;
        public static int styleable_t3 = 1;
        public static int styleable_t4 = 8;
        public static int styleable_t5 = 2;
        public static int styleable_t6 = 12;
        public static int styleable_u = 19;
        public static int styleable_u1 = 28;
        public static int styleable_u2 = 80;
        public static int styleable_u3 = 2;
        public static int styleable_u4 = 9;
        public static int styleable_u5 = 3;
        public static int styleable_u6 = 13;
        public static int styleable_v = 20;
        public static int styleable_v0;
        public static int styleable_v1 = 29;
        public static int styleable_v2 = 81;
        public static int styleable_v3 = 3;
        public static int styleable_v4 = 10;
        public static int styleable_v5 = 4;
        public static int styleable_v6 = 14;
        public static int styleable_w = 21;
        public static int styleable_w0 = 1;
        public static int styleable_w1 = 30;
        public static int styleable_w2 = 82;
        public static int styleable_w3 = 4;
        public static int styleable_w4 = 11;
        public static int styleable_w6 = 15;
        public static int styleable_x = 22;
        public static int styleable_x0 = 2;
        public static int styleable_x1 = 31;
        public static int styleable_x2 = 83;
        public static int styleable_x4 = 12;
        public static int styleable_x5;
        public static int styleable_x6 = 16;
        public static int styleable_y = 23;
        public static int styleable_y0 = 3;
        public static int styleable_y1 = 32;
        public static int styleable_y2 = 84;
        public static int styleable_y3;
        public static int styleable_y4 = 13;
        public static int styleable_y5 = 1;
        public static int styleable_y6 = 17;
        public static int styleable_z = 24;
        public static int styleable_z0 = 4;
        public static int styleable_z1 = 33;
        public static int styleable_z2 = 85;
        public static int styleable_z3 = 1;
        public static int styleable_z4 = 14;
        public static int styleable_z5 = 2;
        public static int styleable_z6 = 18;
        /**
         * 29 attribute numbers in ascending order, each of them an AttrIds value, starting with
         * attr_R, attr_S and attr_T and ending with attr_d3. Every non-empty array here keeps
         * ascending numeric order, so a new entry has to go at its sorted place, and doing so
         * moves every entry after it up by one position, changing what any stored position refers
         * to.
         */
        public static int[] styleable_a = {2130968642, 2130968649, 2130968650, 2130968868, 2130968869, 2130968870,
                2130968871, 2130968872, 2130968873, 2130968943, 2130968960, 2130968963, 2130968997, 2130969121,
                2130969128, 2130969134, 2130969135, 2130969139, 2130969156, 2130969180, 2130969324, 2130969451,
                2130969502, 2130969509, 2130969510, 2130969694, 2130969698, 2130969831, 2130969845};
        /**
         * A single entry, 16842931, which is also position 0 of styleable_V3; like every number
         * here below the AttrIds band, it appears only inside arrays and has no field of its own
         * in this class.
         */
        public static int[] styleable_E = {16842931};
        /**
         * One entry, 16843071, smaller than any AttrIds value; because the arrays are sorted,
         * numbers from this lower range come before the larger identifiers wherever both occur.
         */
        public static int[] styleable_G = {16843071};
        /**
         * Created with new int[0], so it has length 0: a loop over it runs no iterations and every
         * position, even 0, is out of range. The field refers to a real array object, so a length
         * check is enough before reading it.
         */
        public static int[] styleable_I = new int[0];
        /**
         * Six entries equal to attr_R, attr_S, attr_m0, attr_b1, attr_v2 and attr_d3 in that
         * order, so searching it for attr_m0 (2130968806) gives position 2. Five of the six also
         * appear in styleable_a, where attr_b1 sits at position 13 rather than 3, so a position is
         * meaningful only for the array it was taken from.
         */
        public static int[] styleable_J = {2130968642, 2130968649, 2130968806, 2130969121, 2130969698, 2130969845};
        /**
         * Holds attr_Y0 then attr_j1; the order follows the numbers, 2130969019 before 2130969162,
         * not the names.
         */
        public static int[] styleable_Q = {2130969019, 2130969162};
        /**
         * Eight entries: one lower-range number first, then seven larger ones. Five of those have
         * AttrIds fields (2130968726 is attr_e0, 2130969313 attr_r1, 2130969314 attr_s1,
         * 2130969447 attr_E1, 2130969589 attr_j2), while 2130968725 and 2130969585 have none,
         * which shows the arrays carry their own literal numbers independent of AttrIds.
         */
        public static int[] styleable_T = {16842994, 2130968725, 2130968726, 2130969313, 2130969314, 2130969447,
                2130969585, 2130969589};
        /**
         * Four entries; after the lower-range number comes attr_o2 (2130969607), then 2130969829
         * and 2130969830, which fall just below attr_U2 (2130969831) and have no AttrIds field.
         */
        public static int[] styleable_c0 = {16843033, 2130969607, 2130969829, 2130969830};
        /**
         * After one lower-range number, the remaining entries are attr_R2, attr_S2 and attr_T2,
         * three consecutive values 2130969825 to 2130969827 at positions 1 to 3.
         */
        public static int[] styleable_h0 = {16843074, 2130969825, 2130969826, 2130969827};
        /**
         * Seven entries, all from the lower range and none of them an AttrIds value; its first
         * entry, 16842804, is also the first entry of styleable_u0.
         */
        public static int[] styleable_m0 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        /**
         * 22 entries: 16842804 at position 0, then 21 larger numbers. The last four large values
         * it contains, 2130969082, 2130969091, 2130969743 (attr_C2) and 2130969798, also close
         * styleable_P5, where they sit at positions 12 to 15 instead of 16, 17, 20 and 21 here.
         */
        public static int[] styleable_u0 = {16842804, 2130968636, 2130968637, 2130968638, 2130968639, 2130968640,
                2130968978, 2130968979, 2130968980, 2130968981, 2130968983, 2130968984, 2130968985, 2130968986,
                2130969001, 2130969049, 2130969082, 2130969091, 2130969214, 2130969306, 2130969743, 2130969798};
        /**
         * The longest array, 127 entries: two lower-range numbers at positions 0 and 1, then 125
         * larger ones rising to 2130969910 (attr_t3) at position 126. Many entries are AttrIds
         * values, for example attr_a at 2 and attr_b at 3, but some are not, such as 2130968596,
         * which sits between attr_r (2130968595) and attr_s (2130968597). It is the only array
         * long enough for the int fields above 29 in this class.
         */
        public static int[] styleable_R0 = {16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581,
                2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589,
                2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
                2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
                2130968607, 2130968608, 2130968609, 2130968610, 2130968614, 2130968615, 2130968616, 2130968617,
                2130968618, 2130968635, 2130968700, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722,
                2130968727, 2130968728, 2130968755, 2130968765, 2130968819, 2130968820, 2130968821, 2130968823,
                2130968824, 2130968825, 2130968826, 2130968843, 2130968845, 2130968855, 2130968883, 2130968957,
                2130968958, 2130968959, 2130968968, 2130968973, 2130968990, 2130968991, 2130968994, 2130968995,
                2130968996, 2130969134, 2130969150, 2130969309, 2130969310, 2130969311, 2130969312, 2130969315,
                2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323,
                2130969478, 2130969479, 2130969480, 2130969501, 2130969503, 2130969517, 2130969519, 2130969520,
                2130969521, 2130969550, 2130969551, 2130969553, 2130969554, 2130969599, 2130969600, 2130969707,
                2130969766, 2130969768, 2130969769, 2130969770, 2130969772, 2130969773, 2130969774, 2130969775,
                2130969786, 2130969787, 2130969848, 2130969850, 2130969853, 2130969854, 2130969887, 2130969901,
                2130969902, 2130969903, 2130969904, 2130969905, 2130969906, 2130969907, 2130969908, 2130969909,
                2130969910};
        /**
         * One entry, attr_M (2130968621), so 0 is its only valid position.
         */
        public static int[] styleable_p3 = {2130968621};
        /**
         * Three lower-range numbers, then attr_N (2130968622) at position 3 and 2130969203, which
         * has no AttrIds field, at position 4.
         */
        public static int[] styleable_r3 = {16843173, 16843551, 16844359, 2130968622, 2130969203};
        /**
         * One lower-range number, then 2130968723 with no AttrIds field, followed by attr_h0 and
         * attr_i0 at positions 2 and 3.
         */
        public static int[] styleable_x3 = {16843015, 2130968723, 2130968729, 2130968730};
        /**
         * Eight entries, none from the lower range and all AttrIds values: attr_O, attr_P, attr_W,
         * attr_p0, attr_Q0, attr_Z0, attr_k2 and attr_N2. The mix of cases and tiers comes from
         * sorting by number, not by name.
         */
        public static int[] styleable_C3 = {2130968631, 2130968632, 2130968681, 2130968818, 2130968982, 2130969101,
                2130969598, 2130969813};
        /**
         * Nine entries: five lower-range numbers at positions 0 to 4, then attr_M0, attr_O0,
         * attr_D1 and attr_h2 at positions 5 to 8.
         */
        public static int[] styleable_L3 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968963, 2130968971,
                2130969398, 2130969571};
        /**
         * Four lower-range numbers and nothing from the AttrIds band; its first entry equals the
         * single entry of styleable_E.
         */
        public static int[] styleable_V3 = {16842931, 16842996, 16842997, 16843137};
        /**
         * Two consecutive lower-range numbers, 16843436 and 16843437, so positions 0 and 1 are the
         * only valid ones.
         */
        public static int[] styleable_a4 = {16843436, 16843437};
        /**
         * Six lower-range numbers. Five of them (16842766, 16842960, 16843156, 16843230, 16843231)
         * also appear in styleable_k4 but at different positions: 16842960 is at 1 here and 2
         * there, and 16843156 is at 2 here and 4 there.
         */
        public static int[] styleable_d4 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        /**
         * 23 entries: 13 lower-range numbers at positions 0 to 12, then ten larger ones, beginning
         * with attr_n (2130968591) at position 13 and ending with 2130969856, which has no AttrIds
         * field, at position 22.
         */
        public static int[] styleable_k4 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
                16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613,
                2130968623, 2130968867, 2130969145, 2130969146, 2130969460, 2130969566, 2130969856};
        /**
         * Nine entries: seven lower-range numbers at positions 0 to 6, then attr_R1 at 7 and
         * attr_q2 at 8.
         */
        public static int[] styleable_I4 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
                2130969507, 2130969687};
        /**
         * Two lower-range numbers and attr_I1 (2130969468) at position 2; 16843126, at position 0
         * here, is also at position 1 in styleable_q5.
         */
        public static int[] styleable_S4 = {16843126, 16843465, 2130969468};
        /**
         * One entry, attr_p2 (2130969676), so only position 0 is valid.
         */
        public static int[] styleable_W4 = {2130969676};
        /**
         * 17 entries: four lower-range numbers at positions 0 to 3 and 13 larger ones, the last
         * being attr_j3 (2130969893) at position 16.
         */
        public static int[] styleable_Y4 = {16842970, 16843039, 16843296, 16843364, 2130968799, 2130968858, 2130968952,
                2130969103, 2130969147, 2130969216, 2130969514, 2130969515, 2130969548, 2130969549, 2130969693,
                2130969702, 2130969893};
        /**
         * Four lower-range numbers, then attr_P1 at position 4; the same number, 2130969502, is
         * position 22 in styleable_a and also appears in styleable_g6.
         */
        public static int[] styleable_q5 = {16842930, 16843126, 16843131, 16843362, 2130969502};
        /**
         * attr_k1, attr_o1 and attr_x2 at positions 0 to 2, with no lower-range number.
         */
        public static int[] styleable_w5 = {2130969164, 2130969302, 2130969703};
        /**
         * 14 entries: three lower-range numbers, then 11 larger ones running from attr_i2
         * (2130969584) to attr_i3 (2130969869) at position 13.
         */
        public static int[] styleable_A5 = {16843044, 16843045, 16843074, 2130969584, 2130969601, 2130969705,
                2130969706, 2130969708, 2130969819, 2130969820, 2130969821, 2130969861, 2130969868, 2130969869};
        /**
         * 16 entries: 12 lower-range numbers at positions 0 to 11, then the same four large values
         * that end styleable_u0.
         */
        public static int[] styleable_P5 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
                16843106, 16843107, 16843108, 16843692, 16844165, 2130969082, 2130969091, 2130969743, 2130969798};
        /**
         * 30 entries, the second longest array: two lower-range numbers, then 28 larger ones
         * ending with attr_c3 (2130969844) at position 29. attr_A0 to attr_F0 (2130968868 to
         * 2130968873) sit consecutively here at positions 5 to 10 and in styleable_a at positions
         * 3 to 8.
         */
        public static int[] styleable_g6 = {16842927, 16843072, 2130968724, 2130968807, 2130968808, 2130968868,
                2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 2130969324, 2130969326, 2130969390,
                2130969399, 2130969448, 2130969449, 2130969502, 2130969694, 2130969696, 2130969697, 2130969831,
                2130969835, 2130969836, 2130969837, 2130969838, 2130969839, 2130969840, 2130969843, 2130969844};
        /**
         * Two lower-range numbers, then attr_J1, attr_K1 and attr_M2 at positions 2 to 4.
         */
        public static int[] styleable_L6 = {16842752, 16842970, 2130969472, 2130969475, 2130969811};
        /**
         * One lower-range number, then attr_U and attr_V, consecutive values 2130968651 and
         * 2130968652, at positions 1 and 2.
         */
        public static int[] styleable_R6 = {16842964, 2130968651, 2130968652};
        /**
         * Three lower-range numbers and nothing larger; 16842960 at position 0 also occurs in
         * styleable_d4 and styleable_k4.
         */
        public static int[] styleable_V6 = {16842960, 16842994, 16842995};
    }

    /**
     * Holds string identifiers from 2131886080 (string_a) to 2131886881 (string_e5), the highest
     * band in the class. Values mostly rise with the name inside each suffix, but not throughout:
     * string_j (2131886105) is below string_i (2131886106), string_B3 (2131886612) is below
     * string_A3 (2131886614), and string_y0 (2131886245) lies far from its neighbours string_x0
     * (2131886174) and string_z0 (2131886237). Each field therefore has to be read as an
     * independent value; one string identifier cannot be computed from another by adding an
     * offset.
     */
    public static final class StringIds {
        public static int string_A = 2131886126;
        public static int string_A0 = 2131886238;
        public static int string_A1 = 2131886307;
        public static int string_A2 = 2131886495;
        public static int string_A3 = 2131886614;
        public static int string_A4 = 2131886850;
        public static int string_B = 2131886127;
        public static int string_B0 = 2131886239;
        public static int string_B1 = 2131886308;
        public static int string_B2 = 2131886496;
        /**
         * Lower than string_A3 (2131886614) although declared after it, one of the places where
         * name order and value order part ways in the suffix-3 fields.
         */
        public static int string_B3 = 2131886612;
        public static int string_B4 = 2131886851;
        public static int string_C = 2131886128;
        public static int string_C0 = 2131886240;
        public static int string_C1 = 2131886309;
        public static int string_C2 = 2131886497;
        public static int string_C3 = 2131886613;
        public static int string_C4 = 2131886852;
        public static int string_D = 2131886129;
        public static int string_D0 = 2131886248;
        public static int string_D1 = 2131886310;
        public static int string_D2 = 2131886498;
        public static int string_D3 = 2131886616;
        public static int string_D4 = 2131886853;
        public static int string_E = 2131886130;
        public static int string_E0 = 2131886249;
        public static int string_E1 = 2131886311;
        public static int string_E2 = 2131886499;
        public static int string_E3 = 2131886617;
        public static int string_E4 = 2131886854;
        public static int string_F = 2131886131;
        public static int string_F0 = 2131886250;
        public static int string_F1 = 2131886312;
        public static int string_F2 = 2131886500;
        public static int string_F3 = 2131886618;
        public static int string_F4 = 2131886855;
        public static int string_G = 2131886132;
        public static int string_G0 = 2131886251;
        public static int string_G1 = 2131886313;
        public static int string_G2 = 2131886501;
        public static int string_G3 = 2131886621;
        public static int string_G4 = 2131886856;
        public static int string_H = 2131886133;
        public static int string_H0 = 2131886265;
        public static int string_H1 = 2131886314;
        public static int string_H2 = 2131886502;
        public static int string_H3 = 2131886619;
        public static int string_H4 = 2131886857;
        public static int string_I = 2131886134;
        public static int string_I0 = 2131886261;
        public static int string_I1 = 2131886315;
        public static int string_I2 = 2131886503;
        public static int string_I3 = 2131886620;
        public static int string_I4 = 2131886858;
        public static int string_J = 2131886135;
        public static int string_J0 = 2131886262;
        public static int string_J1 = 2131886316;
        public static int string_J2 = 2131886504;
        public static int string_J3 = 2131886622;
        public static int string_J4 = 2131886859;
        public static int string_K = 2131886136;
        public static int string_K0 = 2131886263;
        public static int string_K1 = 2131886317;
        public static int string_K2 = 2131886505;
        public static int string_K3 = 2131886623;
        public static int string_K4 = 2131886860;
        public static int string_L = 2131886138;
        public static int string_L0 = 2131886264;
        public static int string_L1 = 2131886318;
        public static int string_L2 = 2131886506;
        /**
         * Jumps to 2131886809 while string_K3 is 2131886623, so the upper-case suffix-3 fields
         * form two separate numeric runs, A3 to K3 and L3 to Z3.
         */
        public static int string_L3 = 2131886809;
        public static int string_L4 = 2131886861;
        public static int string_M = 2131886139;
        public static int string_M0 = 2131886266;
        public static int string_M1 = 2131886319;
        public static int string_M2 = 2131886507;
        public static int string_M3 = 2131886810;
        public static int string_M4 = 2131886862;
        public static int string_N = 2131886140;
        public static int string_N0 = 2131886267;
        public static int string_N1 = 2131886320;
        public static int string_N2 = 2131886508;
        public static int string_N3 = 2131886811;
        public static int string_N4 = 2131886863;
        public static int string_O = 2131886141;
        public static int string_O0 = 2131886269;
        public static int string_O1 = 2131886321;
        public static int string_O2 = 2131886509;
        public static int string_O3 = 2131886812;
        public static int string_O4 = 2131886864;
        public static int string_P = 2131886142;
        public static int string_P0 = 2131886270;
        public static int string_P1 = 2131886322;
        public static int string_P2 = 2131886511;
        public static int string_P3 = 2131886813;
        public static int string_P4 = 2131886865;
        public static int string_Q = 2131886143;
        public static int string_Q0 = 2131886271;
        public static int string_Q1 = 2131886324;
        public static int string_Q2 = 2131886512;
        public static int string_Q3 = 2131886814;
        public static int string_Q4 = 2131886866;
        public static int string_R = 2131886144;
        public static int string_R0 = 2131886272;
        public static int string_R1 = 2131886325;
        public static int string_R2 = 2131886513;
        public static int string_R3 = 2131886815;
        public static int string_R4 = 2131886867;
        public static int string_S = 2131886145;
        public static int string_S0 = 2131886273;
        public static int string_S1 = 2131886326;
        public static int string_S2 = 2131886514;
        public static int string_S3 = 2131886816;
        public static int string_S4 = 2131886868;
        public static int string_T = 2131886148;
        public static int string_T0 = 2131886274;
        /**
         * Jumps to 2131886388 from string_S1's 2131886326; the numbers in between have no field
         * here.
         */
        public static int string_T1 = 2131886388;
        public static int string_T2 = 2131886515;
        public static int string_T3 = 2131886817;
        public static int string_T4 = 2131886869;
        public static int string_U = 2131886149;
        public static int string_U0 = 2131886275;
        public static int string_U1 = 2131886389;
        public static int string_U2 = 2131886516;
        public static int string_U3 = 2131886818;
        public static int string_U4 = 2131886870;
        public static int string_V = 2131886150;
        public static int string_V0 = 2131886276;
        public static int string_V1 = 2131886394;
        public static int string_V2 = 2131886517;
        public static int string_V3 = 2131886819;
        public static int string_V4 = 2131886871;
        public static int string_W = 2131886151;
        public static int string_W0 = 2131886277;
        public static int string_W1 = 2131886395;
        public static int string_W2 = 2131886518;
        public static int string_W3 = 2131886820;
        public static int string_W4 = 2131886872;
        public static int string_X = 2131886152;
        public static int string_X0 = 2131886278;
        public static int string_X1 = 2131886396;
        public static int string_X2 = 2131886519;
        public static int string_X3 = 2131886826;
        public static int string_X4 = 2131886873;
        public static int string_Y = 2131886153;
        public static int string_Y0 = 2131886279;
        public static int string_Y1 = 2131886401;
        public static int string_Y2 = 2131886520;
        public static int string_Y3 = 2131886827;
        public static int string_Y4 = 2131886874;
        public static int string_Z = 2131886154;
        public static int string_Z0 = 2131886280;
        public static int string_Z1 = 2131886403;
        public static int string_Z2 = 2131886523;
        public static int string_Z3 = 2131886821;
        public static int string_Z4 = 2131886875;
        /**
         * The lowest string value, 2131886080; string_b follows at 2131886081, then string_c skips
         * to 2131886083.
         */
        public static int string_a = 2131886080;
        public static int string_a0 = 2131886159;
        public static int string_a1 = 2131886286;
        public static int string_a2 = 2131886404;
        public static int string_a3 = 2131886524;
        public static int string_a4 = 2131886822;
        /**
         * Only string_a5 to string_e5 carry the suffix 5; they continue directly from string_Z4
         * (2131886875) as 2131886876, 2131886877, 2131886879, 2131886880 and 2131886881, skipping
         * 2131886878.
         */
        public static int string_a5 = 2131886876;
        public static int string_b = 2131886081;
        public static int string_b0 = 2131886160;
        public static int string_b1 = 2131886287;
        public static int string_b2 = 2131886405;
        public static int string_b3 = 2131886525;
        public static int string_b4 = 2131886823;
        public static int string_b5 = 2131886877;
        public static int string_c = 2131886083;
        public static int string_c0 = 2131886161;
        public static int string_c1 = 2131886281;
        public static int string_c2 = 2131886406;
        public static int string_c3 = 2131886526;
        public static int string_c4 = 2131886824;
        public static int string_c5 = 2131886879;
        public static int string_d = 2131886084;
        public static int string_d0 = 2131886201;
        public static int string_d1 = 2131886282;
        public static int string_d2 = 2131886407;
        public static int string_d3 = 2131886527;
        public static int string_d4 = 2131886825;
        public static int string_d5 = 2131886880;
        public static int string_e = 2131886098;
        public static int string_e0 = 2131886202;
        public static int string_e1 = 2131886283;
        public static int string_e2 = 2131886410;
        public static int string_e3 = 2131886528;
        public static int string_e4 = 2131886828;
        public static int string_e5 = 2131886881;
        public static int string_f = 2131886099;
        public static int string_f0 = 2131886203;
        public static int string_f1 = 2131886284;
        public static int string_f2 = 2131886417;
        public static int string_f3 = 2131886529;
        public static int string_f4 = 2131886829;
        public static int string_g = 2131886100;
        public static int string_g0 = 2131886204;
        public static int string_g1 = 2131886285;
        public static int string_g2 = 2131886412;
        public static int string_g3 = 2131886599;
        public static int string_g4 = 2131886830;
        public static int string_h = 2131886101;
        public static int string_h0 = 2131886205;
        public static int string_h1 = 2131886288;
        public static int string_h2 = 2131886413;
        public static int string_h3 = 2131886600;
        public static int string_h4 = 2131886831;
        public static int string_i = 2131886106;
        public static int string_i0 = 2131886206;
        public static int string_i1 = 2131886289;
        public static int string_i2 = 2131886414;
        public static int string_i3 = 2131886601;
        public static int string_i4 = 2131886832;
        /**
         * 2131886105 is one below string_i's 2131886106, so these two swap places when sorted by
         * value.
         */
        public static int string_j = 2131886105;
        public static int string_j0 = 2131886207;
        public static int string_j1 = 2131886290;
        public static int string_j2 = 2131886415;
        public static int string_j3 = 2131886706;
        public static int string_j4 = 2131886833;
        public static int string_k = 2131886110;
        public static int string_k0 = 2131886162;
        public static int string_k1 = 2131886291;
        public static int string_k2 = 2131886416;
        public static int string_k3 = 2131886707;
        public static int string_k4 = 2131886834;
        public static int string_l = 2131886111;
        public static int string_l0 = 2131886163;
        public static int string_l1 = 2131886292;
        public static int string_l2 = 2131886418;
        public static int string_l3 = 2131886708;
        public static int string_l4 = 2131886835;
        public static int string_m = 2131886112;
        public static int string_m0 = 2131886164;
        public static int string_m1 = 2131886293;
        public static int string_m2 = 2131886419;
        public static int string_m3 = 2131886709;
        public static int string_m4 = 2131886836;
        public static int string_n = 2131886113;
        public static int string_n0 = 2131886168;
        public static int string_n1 = 2131886294;
        public static int string_n2 = 2131886482;
        public static int string_n3 = 2131886712;
        public static int string_n4 = 2131886837;
        public static int string_o = 2131886114;
        public static int string_o0 = 2131886165;
        public static int string_o1 = 2131886295;
        public static int string_o2 = 2131886483;
        public static int string_o3 = 2131886713;
        public static int string_o4 = 2131886838;
        public static int string_p = 2131886115;
        public static int string_p0 = 2131886166;
        public static int string_p1 = 2131886296;
        public static int string_p2 = 2131886484;
        public static int string_p3 = 2131886714;
        public static int string_p4 = 2131886839;
        public static int string_q = 2131886116;
        public static int string_q0 = 2131886167;
        public static int string_q1 = 2131886297;
        public static int string_q2 = 2131886485;
        public static int string_q3 = 2131886602;
        public static int string_q4 = 2131886840;
        public static int string_r = 2131886117;
        public static int string_r0 = 2131886169;
        public static int string_r1 = 2131886298;
        public static int string_r2 = 2131886486;
        public static int string_r3 = 2131886603;
        public static int string_r4 = 2131886841;
        public static int string_s = 2131886118;
        public static int string_s0 = 2131886170;
        public static int string_s1 = 2131886299;
        public static int string_s2 = 2131886487;
        public static int string_s3 = 2131886604;
        public static int string_s4 = 2131886842;
        public static int string_t = 2131886119;
        public static int string_t0 = 2131886171;
        public static int string_t1 = 2131886300;
        public static int string_t2 = 2131886488;
        public static int string_t3 = 2131886605;
        public static int string_t4 = 2131886843;
        public static int string_u = 2131886120;
        public static int string_u0 = 2131886175;
        public static int string_u1 = 2131886301;
        public static int string_u2 = 2131886489;
        public static int string_u3 = 2131886606;
        public static int string_u4 = 2131886844;
        public static int string_v = 2131886121;
        public static int string_v0 = 2131886172;
        public static int string_v1 = 2131886302;
        public static int string_v2 = 2131886490;
        public static int string_v3 = 2131886609;
        public static int string_v4 = 2131886845;
        public static int string_w = 2131886122;
        public static int string_w0 = 2131886173;
        public static int string_w1 = 2131886303;
        public static int string_w2 = 2131886491;
        public static int string_w3 = 2131886607;
        public static int string_w4 = 2131886846;
        public static int string_x = 2131886123;
        public static int string_x0 = 2131886174;
        public static int string_x1 = 2131886304;
        public static int string_x2 = 2131886492;
        public static int string_x3 = 2131886608;
        public static int string_x4 = 2131886847;
        public static int string_y = 2131886124;
        /**
         * 2131886245 sits well above string_x0 (2131886174) and string_z0 (2131886237), breaking
         * the rising run of the lower-case suffix-0 names.
         */
        public static int string_y0 = 2131886245;
        public static int string_y1 = 2131886305;
        public static int string_y2 = 2131886493;
        public static int string_y3 = 2131886610;
        public static int string_y4 = 2131886848;
        public static int string_z = 2131886125;
        public static int string_z0 = 2131886237;
        public static int string_z1 = 2131886306;
        public static int string_z2 = 2131886494;
        public static int string_z3 = 2131886611;
        public static int string_z4 = 2131886849;
    }

    /**
     * Holds 74 color identifiers: 26 upper-case, 26 lower-case and 22 lower-case with suffix 0
     * (color_a0 to color_v0). In value order the lower-case plain names come first (color_a
     * 2131099648 to color_z 2131099680), then upper-case (color_A 2131099687 to color_Z
     * 2131100195), then the suffix-0 names (color_a0 2131100196 to color_v0 2131100307), each run
     * rising with the letter. Declaration order interleaves these runs, so a new entry's number
     * tells nothing about where it is declared.
     */
    public static final class ColorIds {
        public static int color_A = 2131099687;
        public static int color_B = 2131099688;
        public static int color_C = 2131099689;
        public static int color_D = 2131099690;
        public static int color_E = 2131099691;
        public static int color_F = 2131099692;
        public static int color_G = 2131099694;
        public static int color_H = 2131099695;
        public static int color_I = 2131099775;
        public static int color_J = 2131099776;
        public static int color_K = 2131099777;
        public static int color_L = 2131099778;
        public static int color_M = 2131099781;
        public static int color_N = 2131099782;
        public static int color_O = 2131099796;
        public static int color_P = 2131099797;
        /**
         * Jumps to 2131100119 from color_P's 2131099797, the largest gap in the upper-case run.
         */
        public static int color_Q = 2131100119;
        public static int color_R = 2131100120;
        public static int color_S = 2131100121;
        public static int color_T = 2131100123;
        public static int color_U = 2131100124;
        public static int color_V = 2131100191;
        public static int color_W = 2131100192;
        public static int color_X = 2131100193;
        public static int color_Y = 2131100194;
        public static int color_Z = 2131100195;
        /**
         * The lowest color value, 2131099648; the lower-case run has small gaps, such as color_d
         * at 2131099652 and color_e at 2131099657.
         */
        public static int color_a = 2131099648;
        /**
         * The suffix-0 run starts here at 2131100196, one above color_Z, and later jumps from
         * color_b0 (2131100197) to color_c0 (2131100280).
         */
        public static int color_a0 = 2131100196;
        public static int color_b = 2131099649;
        public static int color_b0 = 2131100197;
        public static int color_c = 2131099650;
        public static int color_c0 = 2131100280;
        public static int color_d = 2131099652;
        public static int color_d0 = 2131100281;
        public static int color_e = 2131099657;
        public static int color_e0 = 2131100282;
        public static int color_f = 2131099658;
        public static int color_f0 = 2131100283;
        public static int color_g = 2131099659;
        public static int color_g0 = 2131100284;
        public static int color_h = 2131099660;
        public static int color_h0 = 2131100285;
        public static int color_i = 2131099661;
        public static int color_i0 = 2131100286;
        public static int color_j = 2131099662;
        public static int color_j0 = 2131100287;
        public static int color_k = 2131099663;
        public static int color_k0 = 2131100294;
        public static int color_l = 2131099664;
        public static int color_l0 = 2131100295;
        public static int color_m = 2131099665;
        public static int color_m0 = 2131100296;
        public static int color_n = 2131099666;
        public static int color_n0 = 2131100297;
        public static int color_o = 2131099667;
        public static int color_o0 = 2131100298;
        public static int color_p = 2131099668;
        public static int color_p0 = 2131100299;
        public static int color_q = 2131099669;
        public static int color_q0 = 2131100302;
        public static int color_r = 2131099670;
        public static int color_r0 = 2131100303;
        public static int color_s = 2131099671;
        public static int color_s0 = 2131100304;
        public static int color_t = 2131099672;
        public static int color_t0 = 2131100305;
        public static int color_u = 2131099673;
        public static int color_u0 = 2131100306;
        public static int color_v = 2131099674;
        public static int color_v0 = 2131100307;
        public static int color_w = 2131099677;
        public static int color_x = 2131099678;
        public static int color_y = 2131099679;
        public static int color_z = 2131099680;
    }

    /**
     * Two boolean identifiers, one apart, 2131034113 and 2131034114; this band lies between the
     * attribute identifiers and the color identifiers.
     */
    public static final class BoolIds {
        public static int bool_a = 2131034113;
        public static int bool_b = 2131034114;
    }

    /**
     * Holds 20 style identifiers whose values rise with the letter: style_a to style_h are
     * consecutive from 2131820544 to 2131820551, style_i to style_q consecutive from 2131820562 to
     * 2131820570, and style_r, style_s and style_t stand apart at 2131820579, 2131821087 and
     * 2131821148.
     */
    public static final class StyleIds {
        public static int style_a = 2131820544;
        public static int style_b = 2131820545;
        public static int style_c = 2131820546;
        public static int style_d = 2131820547;
        public static int style_e = 2131820548;
        public static int style_f = 2131820549;
        public static int style_g = 2131820550;
        public static int style_h = 2131820551;
        public static int style_i = 2131820562;
        public static int style_j = 2131820563;
        public static int style_k = 2131820564;
        public static int style_l = 2131820565;
        public static int style_m = 2131820566;
        public static int style_n = 2131820567;
        public static int style_o = 2131820568;
        public static int style_p = 2131820569;
        public static int style_q = 2131820570;
        public static int style_r = 2131820579;
        public static int style_s = 2131821087;
        public static int style_t = 2131821148;
    }

    /**
     * Four integer identifiers rising with the letter, 2131361792, 2131361793, 2131361797 and
     * 2131361845, so only integer_a and integer_b are adjacent.
     */
    public static final class IntegerIds {
        public static int integer_a = 2131361792;
        public static int integer_b = 2131361793;
        public static int integer_c = 2131361797;
        public static int integer_d = 2131361845;
    }

    /**
     * Holds 92 view identifiers: upper-case, lower-case, lower-case with suffix 0 and upper-case
     * with suffix 0 (view_A0 to view_N0 only). By value the runs go lower-case plain (2131296320
     * to 2131296476), upper-case plain (2131296477 to 2131296861), lower-case suffix 0 (2131296863
     * to 2131296974), then upper-case suffix 0 (2131296975 to 2131297232), each rising with the
     * letter and each starting just above the end of the one before. Declaration order alternates
     * plain and suffixed names instead.
     */
    public static final class ViewIds {
        /**
         * view_A (2131296477) is exactly one above view_z (2131296476), joining the lower-case and
         * upper-case plain runs without a gap.
         */
        public static int view_A = 2131296477;
        public static int view_A0 = 2131296975;
        public static int view_B = 2131296496;
        public static int view_B0 = 2131296988;
        public static int view_C = 2131296497;
        public static int view_C0 = 2131297008;
        public static int view_D = 2131296508;
        public static int view_D0 = 2131297009;
        public static int view_E = 2131296532;
        public static int view_E0 = 2131297011;
        public static int view_F = 2131296539;
        public static int view_F0 = 2131297036;
        public static int view_G = 2131296585;
        public static int view_G0 = 2131297040;
        public static int view_H = 2131296586;
        public static int view_H0 = 2131297045;
        public static int view_I = 2131296624;
        public static int view_I0 = 2131297049;
        public static int view_J = 2131296625;
        public static int view_J0 = 2131297050;
        public static int view_K = 2131296630;
        public static int view_K0 = 2131297205;
        public static int view_L = 2131296632;
        public static int view_L0 = 2131297206;
        public static int view_M = 2131296635;
        public static int view_M0 = 2131297229;
        public static int view_N = 2131296642;
        public static int view_N0 = 2131297232;
        public static int view_O = 2131296713;
        public static int view_P = 2131296714;
        public static int view_Q = 2131296716;
        public static int view_R = 2131296717;
        public static int view_S = 2131296769;
        public static int view_T = 2131296802;
        public static int view_U = 2131296812;
        public static int view_V = 2131296817;
        public static int view_W = 2131296818;
        public static int view_X = 2131296837;
        public static int view_Y = 2131296860;
        public static int view_Z = 2131296861;
        /**
         * The lowest view value, 2131296320; the lower-case run starts consecutive (view_a to
         * view_g) and then spreads out, with view_u at 2131296421 and view_z at 2131296476.
         */
        public static int view_a = 2131296320;
        public static int view_a0 = 2131296863;
        public static int view_b = 2131296321;
        public static int view_b0 = 2131296900;
        public static int view_c = 2131296322;
        public static int view_c0 = 2131296902;
        public static int view_d = 2131296323;
        public static int view_d0 = 2131296903;
        public static int view_e = 2131296324;
        public static int view_e0 = 2131296904;
        public static int view_f = 2131296325;
        public static int view_f0 = 2131296907;
        public static int view_g = 2131296326;
        public static int view_g0 = 2131296908;
        public static int view_h = 2131296328;
        public static int view_h0 = 2131296909;
        public static int view_i = 2131296329;
        public static int view_i0 = 2131296910;
        public static int view_j = 2131296332;
        public static int view_j0 = 2131296911;
        public static int view_k = 2131296333;
        public static int view_k0 = 2131296912;
        public static int view_l = 2131296334;
        public static int view_l0 = 2131296913;
        public static int view_m = 2131296335;
        public static int view_m0 = 2131296914;
        public static int view_n = 2131296336;
        public static int view_n0 = 2131296915;
        public static int view_o = 2131296340;
        public static int view_o0 = 2131296916;
        public static int view_p = 2131296342;
        public static int view_p0 = 2131296917;
        public static int view_q = 2131296344;
        public static int view_q0 = 2131296922;
        public static int view_r = 2131296348;
        public static int view_r0 = 2131296923;
        public static int view_s = 2131296368;
        public static int view_s0 = 2131296924;
        public static int view_t = 2131296373;
        public static int view_t0 = 2131296925;
        public static int view_u = 2131296421;
        public static int view_u0 = 2131296946;
        public static int view_v = 2131296443;
        public static int view_v0 = 2131296949;
        public static int view_w = 2131296450;
        public static int view_w0 = 2131296954;
        public static int view_x = 2131296458;
        public static int view_x0 = 2131296955;
        public static int view_y = 2131296466;
        public static int view_y0 = 2131296956;
        public static int view_z = 2131296476;
        /**
         * view_z0 at 2131296974 is one below view_A0 at 2131296975, where the upper-case suffix-0
         * run begins.
         */
        public static int view_z0 = 2131296974;
    }

    /**
     * Holds 78 dimension identifiers: 26 lower-case, 26 upper-case and 26 lower-case with suffix
     * 0. By value, lower-case plain runs 2131165184 to 2131165210, upper-case 2131165212 to
     * 2131165246, and suffix 0 from 2131165247 to 2131166140, each rising with the letter.
     */
    public static final class DimenIds {
        public static int dimen_A = 2131165212;
        public static int dimen_B = 2131165213;
        public static int dimen_C = 2131165214;
        public static int dimen_D = 2131165215;
        public static int dimen_E = 2131165218;
        public static int dimen_F = 2131165219;
        public static int dimen_G = 2131165220;
        public static int dimen_H = 2131165221;
        public static int dimen_I = 2131165223;
        public static int dimen_J = 2131165224;
        public static int dimen_K = 2131165225;
        public static int dimen_L = 2131165226;
        public static int dimen_M = 2131165227;
        public static int dimen_N = 2131165228;
        public static int dimen_O = 2131165229;
        public static int dimen_P = 2131165230;
        public static int dimen_Q = 2131165231;
        public static int dimen_R = 2131165235;
        public static int dimen_S = 2131165236;
        public static int dimen_T = 2131165237;
        public static int dimen_U = 2131165238;
        public static int dimen_V = 2131165239;
        public static int dimen_W = 2131165240;
        public static int dimen_X = 2131165241;
        public static int dimen_Y = 2131165242;
        public static int dimen_Z = 2131165246;
        /**
         * The lowest dimension value; dimen_a to dimen_q are consecutive, 2131165184 to
         * 2131165200, before dimen_r skips to 2131165202.
         */
        public static int dimen_a = 2131165184;
        public static int dimen_a0 = 2131165247;
        public static int dimen_b = 2131165185;
        public static int dimen_b0 = 2131165248;
        public static int dimen_c = 2131165186;
        public static int dimen_c0 = 2131165249;
        public static int dimen_d = 2131165187;
        public static int dimen_d0 = 2131165250;
        public static int dimen_e = 2131165188;
        public static int dimen_e0 = 2131165251;
        public static int dimen_f = 2131165189;
        public static int dimen_f0 = 2131165252;
        public static int dimen_g = 2131165190;
        public static int dimen_g0 = 2131165253;
        public static int dimen_h = 2131165191;
        public static int dimen_h0 = 2131165254;
        public static int dimen_i = 2131165192;
        public static int dimen_i0 = 2131165255;
        public static int dimen_j = 2131165193;
        public static int dimen_j0 = 2131165256;
        public static int dimen_k = 2131165194;
        public static int dimen_k0 = 2131165257;
        public static int dimen_l = 2131165195;
        public static int dimen_l0 = 2131165258;
        public static int dimen_m = 2131165196;
        public static int dimen_m0 = 2131165259;
        public static int dimen_n = 2131165197;
        public static int dimen_n0 = 2131165260;
        public static int dimen_o = 2131165198;
        public static int dimen_o0 = 2131165261;
        public static int dimen_p = 2131165199;
        public static int dimen_p0 = 2131165262;
        public static int dimen_q = 2131165200;
        public static int dimen_q0 = 2131165263;
        public static int dimen_r = 2131165202;
        public static int dimen_r0 = 2131165264;
        public static int dimen_s = 2131165203;
        /**
         * The suffix-0 run is consecutive from dimen_a0 (2131165247) to dimen_r0 (2131165264) and
         * then jumps here to 2131165332, with further jumps at dimen_u0 and dimen_x0.
         */
        public static int dimen_s0 = 2131165332;
        public static int dimen_t = 2131165204;
        public static int dimen_t0 = 2131165333;
        public static int dimen_u = 2131165205;
        public static int dimen_u0 = 2131165725;
        public static int dimen_v = 2131165206;
        public static int dimen_v0 = 2131165726;
        public static int dimen_w = 2131165207;
        public static int dimen_w0 = 2131165727;
        public static int dimen_x = 2131165208;
        public static int dimen_x0 = 2131166132;
        public static int dimen_y = 2131165209;
        public static int dimen_y0 = 2131166133;
        public static int dimen_z = 2131165210;
        /**
         * The highest dimension value, 2131166140, seven above dimen_y0.
         */
        public static int dimen_z0 = 2131166140;
    }

    /**
     * Holds 72 drawable identifiers: 26 lower-case, 26 upper-case and 20 lower-case with suffix 0
     * (drawable_a0 to drawable_t0). By value, lower-case plain runs 2131230726 to 2131230753,
     * upper-case 2131230754 to 2131230780, and suffix 0 from 2131230781 to 2131230940, each rising
     * with the letter and each starting one above the end of the previous run.
     */
    public static final class DrawableIds {
        /**
         * drawable_A (2131230754) is one above drawable_z (2131230753), so the upper-case run
         * continues the lower-case one directly.
         */
        public static int drawable_A = 2131230754;
        public static int drawable_B = 2131230755;
        public static int drawable_C = 2131230756;
        public static int drawable_D = 2131230757;
        public static int drawable_E = 2131230758;
        public static int drawable_F = 2131230759;
        public static int drawable_G = 2131230760;
        public static int drawable_H = 2131230761;
        public static int drawable_I = 2131230763;
        public static int drawable_J = 2131230764;
        public static int drawable_K = 2131230765;
        public static int drawable_L = 2131230766;
        public static int drawable_M = 2131230767;
        public static int drawable_N = 2131230768;
        public static int drawable_O = 2131230769;
        public static int drawable_P = 2131230770;
        public static int drawable_Q = 2131230771;
        public static int drawable_R = 2131230772;
        public static int drawable_S = 2131230773;
        public static int drawable_T = 2131230774;
        public static int drawable_U = 2131230775;
        public static int drawable_V = 2131230776;
        public static int drawable_W = 2131230777;
        public static int drawable_X = 2131230778;
        public static int drawable_Y = 2131230779;
        public static int drawable_Z = 2131230780;
        /**
         * The lowest drawable value; the lower-case run has small gaps, such as drawable_d at
         * 2131230729 and drawable_e at 2131230731.
         */
        public static int drawable_a = 2131230726;
        public static int drawable_a0 = 2131230781;
        public static int drawable_b = 2131230727;
        public static int drawable_b0 = 2131230782;
        public static int drawable_c = 2131230728;
        public static int drawable_c0 = 2131230783;
        public static int drawable_d = 2131230729;
        public static int drawable_d0 = 2131230784;
        public static int drawable_e = 2131230731;
        public static int drawable_e0 = 2131230785;
        public static int drawable_f = 2131230732;
        public static int drawable_f0 = 2131230786;
        public static int drawable_g = 2131230733;
        public static int drawable_g0 = 2131230787;
        public static int drawable_h = 2131230734;
        public static int drawable_h0 = 2131230788;
        public static int drawable_i = 2131230735;
        public static int drawable_i0 = 2131230791;
        public static int drawable_j = 2131230737;
        public static int drawable_j0 = 2131230792;
        public static int drawable_k = 2131230738;
        public static int drawable_k0 = 2131230793;
        public static int drawable_l = 2131230739;
        public static int drawable_l0 = 2131230794;
        public static int drawable_m = 2131230740;
        public static int drawable_m0 = 2131230795;
        public static int drawable_n = 2131230741;
        public static int drawable_n0 = 2131230799;
        public static int drawable_o = 2131230742;
        public static int drawable_o0 = 2131230800;
        public static int drawable_p = 2131230743;
        public static int drawable_p0 = 2131230801;
        public static int drawable_q = 2131230744;
        public static int drawable_q0 = 2131230802;
        public static int drawable_r = 2131230745;
        public static int drawable_r0 = 2131230803;
        public static int drawable_s = 2131230746;
        public static int drawable_s0 = 2131230804;
        public static int drawable_t = 2131230747;
        /**
         * The highest drawable value, 2131230940, far above drawable_s0 (2131230804); the numbers
         * in between have no field here.
         */
        public static int drawable_t0 = 2131230940;
        public static int drawable_u = 2131230748;
        public static int drawable_v = 2131230749;
        public static int drawable_w = 2131230750;
        public static int drawable_x = 2131230751;
        public static int drawable_y = 2131230752;
        public static int drawable_z = 2131230753;
    }
}

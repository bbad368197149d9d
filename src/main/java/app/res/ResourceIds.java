/*
 * Holds integer resource identifiers grouped into nested classes by kind, plus two attribute
 * arrays and index positions into them. Every field is public, static and not final, so any code
 * can read or reassign these values at run time. None of the classes has methods; they only carry
 * these values.
 */
package app.res;

public final class ResourceIds {
    /**
     * attrA through attrT run consecutively from 2130969632 to 2130969651. attrU then jumps by
     * five to 2130969656, and the run continues through attrZ and the SmallA0 to SmallF0 fields up
     * to 2130969667.
     */
    public static final class AttrRes {
        public static int attrA = 2130969632;
        public static int attrB = 2130969633;
        public static int attrC = 2130969634;
        public static int attrD = 2130969635;
        public static int attrE = 2130969636;
        public static int attrF = 2130969637;
        public static int attrG = 2130969638;
        public static int attrH = 2130969639;
        public static int attrI = 2130969640;
        public static int attrJ = 2130969641;
        public static int attrK = 2130969642;
        public static int attrL = 2130969643;
        public static int attrM = 2130969644;
        public static int attrN = 2130969645;
        public static int attrO = 2130969646;
        public static int attrP = 2130969647;
        public static int attrQ = 2130969648;
        public static int attrR = 2130969649;
        public static int attrS = 2130969650;
        public static int attrT = 2130969651;
        public static int attrU = 2130969656;
        public static int attrV = 2130969657;
        public static int attrW = 2130969658;
        public static int attrX = 2130969659;
        public static int attrY = 2130969660;
        public static int attrZ = 2130969661;
        public static int attrSmallA0 = 2130969662;
        /**
         * The fields without the 0 suffix take values below attrA: attrSmallA and attrSmallB are
         * 2130969297 and 2130969298, while attrSmallC through attrSmallZ run from 2130969608 to
         * 2130969631, one below attrA.
         */
        public static int attrSmallA = 2130969297;
        public static int attrSmallB0 = 2130969663;
        public static int attrSmallB = 2130969298;
        public static int attrSmallC0 = 2130969664;
        public static int attrSmallC = 2130969608;
        public static int attrSmallD0 = 2130969665;
        public static int attrSmallD = 2130969609;
        public static int attrSmallE0 = 2130969666;
        public static int attrSmallE = 2130969610;
        public static int attrSmallF0 = 2130969667;
        public static int attrSmallF = 2130969611;
        public static int attrSmallG = 2130969612;
        public static int attrSmallH = 2130969613;
        public static int attrSmallI = 2130969614;
        public static int attrSmallJ = 2130969615;
        public static int attrSmallK = 2130969616;
        public static int attrSmallL = 2130969617;
        public static int attrSmallM = 2130969618;
        public static int attrSmallN = 2130969619;
        public static int attrSmallO = 2130969620;
        public static int attrSmallP = 2130969621;
        public static int attrSmallQ = 2130969622;
        public static int attrSmallR = 2130969623;
        public static int attrSmallS = 2130969624;
        public static int attrSmallT = 2130969625;
        public static int attrSmallU = 2130969626;
        public static int attrSmallV = 2130969627;
        public static int attrSmallW = 2130969628;
        public static int attrSmallX = 2130969629;
        public static int attrSmallY = 2130969630;
        public static int attrSmallZ = 2130969631;
    }

    /**
     * These values are not consecutive, so none can be derived from another by an offset.
     */
    public static final class IdRes {
        public static int idA = 2131296267;
        public static int idB = 2131296268;
        public static int idC = 2131296271;
        public static int idD = 2131296278;
        public static int idE = 2131296281;
        public static int idF = 2131296959;
    }

    /**
     * stringA and stringB are adjacent values, one apart.
     */
    public static final class StringRes {
        public static int stringA = 2131821136;
        public static int stringB = 2131821137;
    }

    public static final class StyleRes {
        public static int styleA = 2131886470;
    }

    public static final class StyleableRes {
        /**
         * Holds 37 values in ascending order: two outside the AttrRes range, then 35 that each
         * equal an AttrRes field, such as 2130969608 for attrSmallC and 2130969632 through
         * 2130969651 for attrA to attrT except attrF. Some AttrRes fields, such as attrSmallD,
         * attrSmallH and attrF, are not in it.
         */
        public static int[] styleableAttrs = {16842986, 16842987, 2130969608, 2130969610, 2130969611, 2130969612, 2130969619,
                2130969620, 2130969621, 2130969622, 2130969623, 2130969624, 2130969625, 2130969627, 2130969628,
                2130969629, 2130969630, 2130969631, 2130969632, 2130969633, 2130969634, 2130969635, 2130969636,
                2130969638, 2130969639, 2130969640, 2130969641, 2130969642, 2130969643, 2130969644, 2130969645,
                2130969646, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651};
        /**
         * Holds the values of attrSmallA and attrSmallB, in that order.
         */
        public static int[] styleableSubAttrs = {2130969297, 2130969298};
        /**
         * The index fields give positions from 0 to 36, within the 37 slots of styleableAttrs.
         * indexN and indexSmallB have no initializer and so hold 0 by Java's default, the same
         * position as the first slot.
         */
        public static int indexN;
        public static int indexO = 1;
        public static int indexSmallB;
        /**
         * From here on, each field is one more than the previous: indexSmallZ is 24, so indexA is
         * 25 and indexL ends at 36, the last slot of styleableAttrs.
         */
        public static int indexSmallC = 1;
        public static int indexSmallD = 2;
        public static int indexSmallE = 3;
        public static int indexSmallF = 4;
        public static int indexSmallG = 5;
        public static int indexSmallH = 6;
        public static int indexSmallI = 7;
        public static int indexSmallJ = 8;
        public static int indexSmallK = 9;
        public static int indexSmallL = 10;
        public static int indexSmallM = 11;
        public static int indexSmallN = 12;
        public static int indexSmallO = 13;
        public static int indexSmallP = 14;
        public static int indexSmallQ = 15;
        public static int indexSmallR = 16;
        public static int indexSmallS = 17;
        public static int indexSmallT = 18;
        public static int indexSmallU = 19;
        public static int indexSmallV = 20;
        public static int indexSmallW = 21;
        public static int indexSmallX = 22;
        public static int indexSmallY = 23;
        public static int indexSmallZ = 24;
        public static int indexA = 25;
        public static int indexB = 26;
        public static int indexC = 27;
        public static int indexD = 28;
        public static int indexE = 29;
        public static int indexF = 30;
        public static int indexG = 31;
        public static int indexH = 32;
        public static int indexI = 33;
        public static int indexJ = 34;
        public static int indexK = 35;
        public static int indexL = 36;
    }
}

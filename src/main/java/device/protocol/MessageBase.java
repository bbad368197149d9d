/*
 * Common root of all messages. It holds a numeric message code and a protocol version, both fixed
 * at construction, plus shared constants. Outgoing and incoming subclasses pass one of the CODE
 * constants to these constructors. Some codes are shared by a request type and a reply type, such
 * as 37 (InfoRequest and InfoResponse) and 77 (EmptyMessage77 and FourFieldResponse77).
 */
package device.protocol;

import java.io.Serializable;

public class MessageBase implements Serializable {
    /**
     * Each constant's value equals the number in its name. The constants are not listed in numeric
     * order, and not every number in the range has one.
     */
    public static final int CODE_65 = 65;
    public static final int CODE_116 = 116;
    public static final int CODE_66 = 66;
    public static final int CODE_117 = 117;
    public static final int CODE_67 = 67;
    public static final int CODE_128 = 128;
    public static final int CODE_68 = 68;
    public static final int CODE_129 = 129;
    public static final int CODE_69 = 69;
    public static final int CODE_130 = 130;
    public static final int CODE_70 = 70;
    public static final int CODE_131 = 131;
    public static final int CODE_71 = 71;
    public static final int CODE_132 = 132;
    public static final int CODE_72 = 72;
    public static final int CODE_133 = 133;
    public static final int CODE_73 = 73;
    public static final int CODE_134 = 134;
    public static final int CODE_76 = 76;
    public static final int CODE_135 = 135;
    public static final int CODE_77 = 77;
    public static final int CODE_136 = 136;
    public static final int CODE_78 = 78;
    public static final int CODE_137 = 137;
    public static final int CODE_79 = 79;
    public static final int CODE_138 = 138;
    public static final int CODE_81 = 81;
    public static final int CODE_139 = 139;
    public static final int CODE_82 = 82;
    public static final int CODE_140 = 140;
    public static final int CODE_83 = 83;
    public static final int CODE_141 = 141;
    public static final int CODE_96 = 96;
    public static final int CODE_142 = 142;
    public static final int CODE_97 = 97;
    public static final int CODE_20 = 20;
    public static final int CODE_98 = 98;
    public static final int CODE_99 = 99;
    public static final int CODE_112 = 112;
    public static final int CODE_113 = 113;
    public static final int CODE_120 = 120;
    public static final int CODE_121 = 121;
    public static final int CODE_122 = 122;
    public static final int CODE_115 = 115;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_33 = 33;
    public static final int CODE_34 = 34;
    public static final int CODE_35 = 35;
    public static final int CODE_36 = 36;
    public static final int CODE_37 = 37;
    public static final int CODE_49 = 49;
    public static final int CODE_50 = 50;
    public static final int CODE_51 = 51;
    public static final int CODE_52 = 52;
    public static final int CODE_53 = 53;
    public static final int CODE_54 = 54;
    public static final int CODE_55 = 55;
    public static final int CODE_56 = 56;
    public static final int CODE_57 = 57;
    public static final int CODE_58 = 58;
    public static final int CODE_59 = 59;
    public static final int CODE_60 = 60;
    public static final int CODE_61 = 61;
    public static final int CODE_62 = 62;
    /**
     * Groups codes 1 to 4 into one array.
     */
    public static final int[] MESSAGE_CODES = {CODE_1, CODE_2, CODE_3, CODE_4};
    /**
     * Set once per instance. The one-argument constructor sets it to 1.
     */
    public final int version;
    public final int code;
    /**
     * Shared zero-length payload, returned by EmptyMessage.serialize for every empty message.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Used by subclasses built without a version, which therefore always carry version 1.
     */
    public MessageBase(int code) {
        this.version = 1;
        this.code = code;
    }

    public MessageBase(int version, int code) {
        this.version = version;
        this.code = code;
    }

}

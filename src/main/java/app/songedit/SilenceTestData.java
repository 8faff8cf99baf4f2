/*
 * Holds the shared state of the seek test: a fixed 104-byte block that SeekTestThread writes
 * repeatedly into its scratch file, plus two static time stamps. The test loop sets startTime once
 * playback advances, and CompletionTimestampListener sets completionTime when playback ends. The
 * test resets both to 0 before each run and treats 0 as not yet set.
 */
package app.songedit;

public final class SilenceTestData {
    public static long completionTime;
    public static long startTime;
    public static final byte[] silenceData;

    static {
        // Indices not assigned below, such as 4, 11, 18, 21 and 69 to 103, stay 0 from array
        // creation.
        byte[] data = new byte[104];
        data[0] = -1;
        data[1] = -5;
        data[2] = 16;
        data[3] = -60;
        data[5] = 3;
        data[6] = -127;
        data[7] = -12;
        data[8] = 1;
        data[9] = 38;
        data[10] = 96;
        data[12] = 64;
        data[13] = 32;
        data[14] = 89;
        data[15] = -128;
        data[16] = 35;
        data[17] = 72;
        data[19] = 9;
        data[20] = 116;
        data[22] = 1;
        data[23] = 18;
        data[24] = 3;
        data[25] = -1;
        data[26] = -1;
        data[27] = -1;
        data[28] = -1;
        data[29] = -2;
        data[30] = -97;
        data[31] = 99;
        data[32] = -65;
        data[33] = -47;
        data[34] = 122;
        data[35] = 63;
        data[36] = 93;
        data[37] = 1;
        data[38] = -1;
        data[39] = -1;
        data[40] = -1;
        data[41] = -1;
        data[42] = -2;
        data[43] = -115;
        data[44] = -83;
        data[45] = 108;
        data[46] = 49;
        data[47] = 66;
        data[48] = -61;
        data[49] = 2;
        data[50] = -57;
        data[51] = 12;
        data[52] = 9;
        data[53] = -122;
        data[54] = -125;
        data[55] = -88;
        data[56] = 122;
        data[57] = 58;
        data[58] = 104;
        data[59] = 76;
        data[60] = 65;
        data[61] = 77;
        data[62] = 69;
        data[63] = 51;
        data[64] = 46;
        data[65] = 57;
        data[66] = 56;
        data[67] = 46;
        data[68] = 50;
        silenceData = data;
    }
}

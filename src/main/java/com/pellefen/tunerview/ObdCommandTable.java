/*
 * Maps an index to a carriage-return-terminated command string. Indexes 0–9 each give a distinct
 * AT-prefixed string. Indexes 10–38 give seven other strings, and five of these recur, so a caller
 * stepping through the indexes in order sends them several times per pass.
 */
package com.pellefen.tunerview;

public class ObdCommandTable {

    String getCommand(int index)
    {
        // Starts as null and the switch has no default, so any index below 0 or above 38 returns
        // null.
        String cmd = null;
        switch(index){
            case 0:
                cmd="ATZ\r";
                break;
            case 1:
                cmd = "ATE0\r";
                break;
            case 2:
                cmd="ATM0\r";
                break;
            case 3:
                cmd="ATL0\r";
                break;
            case 4:
                cmd="ATS0\r";
                break;
            case 5:
                cmd="AT@1\r";
                break;
            case 6:
                cmd="ATI\r";
                break;
            case 7:
                cmd="ATH0\r";
                break;
            case 8:
                cmd="ATAT2\r";
                break;
            case 9:
                cmd="ATSP0\r";
                break;
            // 010C recurs at indexes 10, 17, 21, 23, 28, 32 and 34, more often than any other
            // string.
            case 10:
            case 17:
            case 21:
            case 23:
            case 28:
            case 32:
            case 34:
                cmd="010C\r";
                break;
            // 0105 is returned only at index 11, and 010F only at index 15.
            case 11:
                cmd="0105\r";
                break;
            case 12:
            case 18:
            case 22:
            case 24:
            case 29:
            case 33:
            case 35:
                cmd="010B\r";
                break;
            case 13:
            case 19:
            case 25:
            case 30:
            case 36:
                cmd="010D\r";
                break;
            case 14:
            case 26:
            case 37:
                cmd="0104\r";
                break;
            case 15:
                cmd="010F\r";
                break;
            case 16:
            case 20:
            case 27:
            case 31:
            case 38:
                cmd="0111\r";
                break;

        }
        return cmd;
    }

}

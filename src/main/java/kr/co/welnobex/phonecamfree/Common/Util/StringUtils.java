package kr.co.welnobex.phonecamfree.Common.Util;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Splits on the separator taken literally and drops the empty pieces.
     */
    public static String[] oSplit(String sSource, String sSeparator) {
        ArrayList<String> list = new ArrayList<String>();
        for (String sPiece : sSource.split(Pattern.quote(sSeparator))) {
            if (sPiece.length() > 0) {
                list.add(sPiece);
            }
        }
        return list.toArray(new String[list.size()]);
    }
}

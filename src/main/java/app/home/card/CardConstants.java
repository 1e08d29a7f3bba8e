/*
 * Defines the bit-flag view types used to tell home card kinds apart, plus a helper that makes an
 * empty string list and two shared card code strings; each flag holds one bit, so flags can be
 * combined or compared as int masks.
 */
package app.home.card;

import java.util.ArrayList;

public class CardConstants {
    public static ArrayList<String> newCardList() {
        return new ArrayList<String>();
    }

    public static enum CardFlag {
        BASE(1),
        PROFILE(2),   // 프로필카드
        LOCATION(4),   // 위치카드
        PHONE_MANAGEMENT(8),   // 폰 관리
        CHILD_USAGE(16),  // 자녀 사용시간
        GIFT(32),  // 기프팅
        SCHOOL_MENU(256), // 학교급식
        INDUCE_1(512),
        INDUCE_2(1024),
        INDUCE_3(2048),
        INDUCE_4(4096),
        BANNER_1(1 << 13),
        BANNER_2(1 << 14),
        BANNER_3(1 << 15),
        BANNER_4(1 << 16),
        BANNER_5(1 << 17),
        BANNER_6(1 << 18),
        BANNER_7(1 << 19),
        BANNER_8(1 << 20),
        BANNER_9(1 << 21),
        BANNER_10(1 << 22),
        HABIT(1 << 27),
        MENU_EDIT(1 << 28),
        NEW_APP(1 << 29),  // 새로 추가된 앱
        RELIEF_REPORT(1 << 30),
        /**
         * 1 << 31 overflows into the sign bit, so getValue returns -2147483648 for this flag.
         */
        CORE_DATA(1 << 31),
        REMAIN_DATA(1 << 0);

        private int flag;

        CardFlag(int flag) {
            this.flag = flag;
        }

        public int getValue() {
            return this.flag;
        }
    }

    public static String primaryCode = "C001";
    public static String secondaryCode = "C002";
}

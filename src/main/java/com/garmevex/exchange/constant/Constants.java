package com.garmevex.exchange.constant;

/**
 * Request codes shared by the screens and the back end. Each enum sends getValue(), never
 * ordinal().
 */
public class Constants {

    /**
     * The environment this build runs in; VersionUtil compares it with APP_ENV.
     */
    public static class APP {
        public static final int PRODUCT_ENV = APP_ENV.PRO.getValue();
    }

    public enum APP_ENV {
        PRO(1),
        AB(2),
        CLEAR(3),
        GOOGLE(4),
        BETA(5);

        private final int value;

        APP_ENV(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Where a verification code is sent.
     */
    public enum CodeType {
        Phone(1),
        Email(2),
        PhoneAndEmail(3);

        private final int value;

        CodeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The business a verification code is requested for.
     */
    public enum BusType {
        Register(1),
        LoginPwdFind(2),
        RemoteLogin(3),
        MobileBind(4),
        MobileModify(5),
        EmailBind(6),
        GoogleBind(7),
        SafePwdBind(8),
        SafePwdModify(9),
        PasswordModify(10),
        AddWithdrawAddress(11),
        Withdraw(12),
        ZbAssetTrans(13),
        WxBindPhone(14),
        EditOtcPay(15);

        private final int value;

        BusType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Which OTC orders a list shows: the user's own, or all orders of a merchant. Sent as userType.
     */
    public enum OrderType {
        OWNER(1),
        ALL(2);

        private final int value;

        OrderType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Red packet status as the back end reports it; 0 is a packet still being claimed.
     */
    public enum RedPacketStatus {
        EXPIRE(2);

        private final int value;

        RedPacketStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}

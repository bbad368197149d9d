/*
 * Holds a charger's scheduled charging setting as read back. The switches, time zone and list are
 * exposed only through getters, while each Period's times and limit have setters so a range can be
 * edited in place. TransactionModel reuses Period for its own scList.
 */
package top.melvibex.charge.model.charge;

import java.util.List;

/** Scheduled charging setting: time ranges with limits, switches as "1"/"0", and the time zone. */
public class ScheduledModel {
    private String status;
    private String keepAwakeStatus;
    /**
     * May be null; nothing here turns a missing list into an empty one.
     */
    private List<Period> scList;
    private String timeZone;

    public String getStatus() {
        return status;
    }

    public String getKeepAwakeStatus() {
        return keepAwakeStatus;
    }

    public List<Period> getScList() {
        return scList;
    }

    public String getTimeZone() {
        return timeZone;
    }

    /** One time range of the schedule, with its charge limit. */
    public static class Period {
        private String chargerId;
        private String userId;
        private String startTimeText;
        private String endTimeText;
        /**
         * The limit is kept as text, like the times; no range or unit is checked here.
         */
        private String limitNum;

        /**
         * All five values are stored as given, nulls included.
         */
        public Period(String chargerId, String userId, String startTimeText, String endTimeText, String limitNum) {
            this.chargerId = chargerId;
            this.userId = userId;
            this.startTimeText = startTimeText;
            this.endTimeText = endTimeText;
            this.limitNum = limitNum;
        }

        public String getChargerId() {
            return chargerId;
        }

        public String getUserId() {
            return userId;
        }

        public String getStartTimeText() {
            return startTimeText;
        }

        /**
         * Only the times and limit can change after construction; chargerId and userId stay as
         * built.
         */
        public void setStartTimeText(String startTimeText) {
            this.startTimeText = startTimeText;
        }

        public String getEndTimeText() {
            return endTimeText;
        }

        public void setEndTimeText(String endTimeText) {
            this.endTimeText = endTimeText;
        }

        public String getLimitNum() {
            return limitNum;
        }

        public void setLimitNum(String limitNum) {
            this.limitNum = limitNum;
        }
    }
}

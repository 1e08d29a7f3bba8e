package model;

/**
 * The habit counts that a habit tab sends its host with "MESSAGE_TAB_NUMBER": the child's coins
 * and the number of habits in progress, ahead, complete and ready.
 */
public class HabitSummaryData {

    private final int coin;
    private final int progressCount;
    private final int extraProgressCount;
    private final int completeCount;
    private final int readyCount;

    public HabitSummaryData(Integer coin, Integer progressCount, Integer extraProgressCount, Integer completeCount, Integer readyCount) {
        this.coin = coin == null ? 0 : coin;
        this.progressCount = progressCount == null ? 0 : progressCount;
        this.extraProgressCount = extraProgressCount == null ? 0 : extraProgressCount;
        this.completeCount = completeCount == null ? 0 : completeCount;
        this.readyCount = readyCount == null ? 0 : readyCount;
    }

    public int getCoin() {
        return coin;
    }

    public int getProgressCount() {
        return progressCount;
    }

    public int getExtraProgressCount() {
        return extraProgressCount;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public int getReadyCount() {
        return readyCount;
    }

    /**
     * The counts in one line, in the order the constructor takes them.
     */
    public String getSummaryValue() {
        return coin + "," + progressCount + "," + extraProgressCount + "," + completeCount + "," + readyCount;
    }
}

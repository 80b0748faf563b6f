/*
 * Immutable value for one report task: its data string, the ef number and eftype string, and the
 * report time, all set once in the constructor. When a task is stored and loaded again, its ef
 * becomes the count of the loaded ReportTask.
 */
package model;

/**
 * What a report task carries: its data, frequency and frequency type, and report time.
 */
public class TaskData {
    private final String edata;
    private final long ef;
    private final String eftype;
    private final long reportTime;

    public TaskData(String edata, long ef, String eftype, long reportTime) {
        this.edata = edata;
        this.ef = ef;
        this.eftype = eftype;
        this.reportTime = reportTime;
    }

    public String getEdata() {
        return edata;
    }

    public long getEf() {
        return ef;
    }

    public String getEftype() {
        return eftype;
    }

    public long getReportTime() {
        return reportTime;
    }
}

package app.elsator.model.javabean.dataChart;

/**
 * One row of the chart marker: the day's date, the series title and its value.
 */
public class MarkerViewBean {
    private String date;
    private String title;
    private String value;

    /**
     * Fields are set only through the constructor. value is already text, so format numbers before
     * building one.
     */
    public MarkerViewBean(String date, String title, String value) {
        this.date = date;
        this.title = title;
        this.value = value;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}

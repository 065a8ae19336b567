package welrevio.umengcenter.share;

/**
 * <p>描述：分享平台项点击</p>
 */
public interface PlatformClickListener {
    /*分享平台项操作*/
    int ACTION_0 = 0;
    int ACTION_1 = 1;
    int ACTION_2 = 2;
    int ACTION_3 = 3;
    int ACTION_4 = 4;
    int ACTION_5 = 5;
    int ACTION_6 = 6;
    int ACTION_7 = 7;
    int ACTION_8 = 8;


    /**
     * 平台选择
     *
     * @param action   操作项
     * @param platform 平台项数据
     */
    void onPlatformSelected(int action, Platform platform);
}

package app.elsator.model.javabean.achievement;

/**
 * 单笔业绩（一个订单或其中一个商品）的详情；字段与AchievementDetailBean相同
 */
public class LineAchievementBean extends AchievementDetailBean {
}

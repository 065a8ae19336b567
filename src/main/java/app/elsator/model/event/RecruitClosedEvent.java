package app.elsator.model.event;

/**
 * 导购招募已关闭（招募设置页离开时发送）
 */
public class RecruitClosedEvent {
}

package welrevio.umengcenter.share;

/**
 * <p>描述：分享结果的监听，随分享内容传递</p>
 */
public interface ShareListener {
}

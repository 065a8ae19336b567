package welrevio.umengcenter.share.handler;

/**
 * <p>描述：分享平台的处理器，随分享内容传递</p>
 */
public interface ShareHandler {
}

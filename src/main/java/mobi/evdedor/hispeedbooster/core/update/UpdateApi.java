/*
 * Performs one update request round trip. The request JSON goes through PayloadCodec.deflate and
 * is posted by RequestEncoder to the URL list; the reply bytes then go through
 * PayloadCodec.inflate and UpdateResponse.parse.
 */
package mobi.evdedor.hispeedbooster.core.update;

import java.util.List;

import mobi.evdedor.hispeedbooster.core.net.PayloadCodec;
import mobi.evdedor.hispeedbooster.core.net.RequestEncoder;

/**
 * 请求更新API
 * <pre>
 * Usage: 
 * UpdateResponse response = UpdateApi.fetchUpdate(urlList, requestInfo);
 * if (null == response) {
 *     do something
 * } else {
 *     doing something.
 * }
 * </pre>
 */
public class UpdateApi
{
    private static String TAG = "UpdateApi";

    /**
     * 获取更新信息
     * 
     * @param urls 请求接口列表
     * @param request 请求内容信息
     * @return {@link UpdateResponse }对象，请求或解析失败则返回null。
     */
    public static UpdateResponse fetchUpdate(List urls, UpdateRequest request)
    {
        RequestEncoder encoder = new RequestEncoder();
        // The body is encoded outside the try, so an exception here reaches the caller instead of
        // turning into null.
        byte[] postData = PayloadCodec.deflate(request.toJson());

        try {
            // 请求更新信息，返回压缩结果
            byte[] result = encoder.post(urls, postData);
            String json = PayloadCodec.inflate(result);
            return UpdateResponse.parse(json);

        } catch (Exception e) {
            return null;
        }
    }

}

package dalnetro.sdk;

/**
 * ClassName: SdkApi <br>
 * Description: Sdk相关接口<br>
 */
public interface SdkApi {
}

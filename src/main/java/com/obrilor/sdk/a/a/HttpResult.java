/*
 * Holder for one request's outcome: status code and response body text.
 */
package com.obrilor.sdk.a.a;

public class HttpResult {
    // HTTP结果(200:成功,404:未找到,500:服务器内部错误)
    public int       code;
    // HTTP响应包体
    public String    body;
}

package jp.co.melnetro.chairapp.service.webapi.v1;

/**
 * HTTP status codes the response handlers compare with Response.code().
 */
public enum ResponseCode {
    OK(200),
    CREATED(201),
    NO_CONTENT(204),
    UNAUTHORIZED(401),
    FORBIDDEN(403),
    NOT_FOUND(404),
    CONFLICT(409);

    private final int value;

    ResponseCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

package usage;

/**
 * Request body of ApiService.confirmPromise; no caller fills it, so it holds no fields.
 */
public class PromiseConfirmRequest {
}

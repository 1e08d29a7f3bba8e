package usage;

/**
 * Request body of ApiService.changeSupervisionPromise; no caller fills it, so it holds no fields.
 */
public class PromiseChangeRequest {
}

package usage;

/**
 * Request body of ApiService.changeSupervisionBasic; no caller fills it, so it holds no fields.
 */
public class BasicSupervisionRequest {
}

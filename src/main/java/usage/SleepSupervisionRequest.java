package usage;

/**
 * Request body of ApiService.editSupervisionSleep; no caller fills it, so it holds no fields.
 */
public class SleepSupervisionRequest {
}

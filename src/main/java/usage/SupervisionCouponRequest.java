package usage;

/**
 * Request body of ApiService.changeSupervisionCoupon; no caller fills it, so it holds no fields.
 */
public class SupervisionCouponRequest {
}

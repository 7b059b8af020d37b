package app.memo;

/**
 * The account service key of the service locator. Screens only ask whether one is registered
 * (ServiceLocator.get(AccountService.class)); it declares no calls of its own.
 */
public interface AccountService {
}

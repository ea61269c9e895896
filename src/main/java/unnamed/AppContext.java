package unnamed;

public class AppContext {

    public static ServiceManager getServiceManager() {
        return ServiceManager.getInstance();
    }
}

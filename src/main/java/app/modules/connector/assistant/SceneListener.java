package app.modules.connector.assistant;

/**
 * Told when an outside scene (the assistant card) is shown or dismissed.
 */
public interface SceneListener {
    void onSceneShown(int scene);

    void onSceneDismissed(int scene);
}

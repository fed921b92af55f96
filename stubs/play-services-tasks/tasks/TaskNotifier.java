package tasks;

public interface TaskNotifier {
    void notifyListener();
}

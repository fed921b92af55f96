package modules;

public interface Producer {
    Object produce();
}

package vm;

public interface ObjectProvider {
    Object get();
}

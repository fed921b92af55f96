package measurement;

public enum Flags {
    GET_SESSION_ID
}

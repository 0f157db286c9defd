package events;

public class CounterUpdateEvent {
    public int duaId;
}

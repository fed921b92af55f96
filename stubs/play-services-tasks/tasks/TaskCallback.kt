// Stand-in for Play services Tasks (play-services-tasks): the name that the copied library code gives
// OnCompleteListener, pointed at the public class.
package tasks

typealias TaskCallback = com.google.android.gms.tasks.OnCompleteListener<*>

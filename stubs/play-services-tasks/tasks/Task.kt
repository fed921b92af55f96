// Stand-in for Play services Tasks (play-services-tasks): the name that the app's code and the copied
// library code give Task, pointed at the public class.
package tasks

typealias Task = com.google.android.gms.tasks.Task<*>

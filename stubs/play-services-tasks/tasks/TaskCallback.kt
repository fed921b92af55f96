package tasks

typealias TaskCallback = com.google.android.gms.tasks.OnCompleteListener<*>

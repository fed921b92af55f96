package analytics.upload

typealias NodeCollection<T> = java.util.TreeSet<T>

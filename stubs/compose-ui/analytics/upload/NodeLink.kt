package analytics.upload

typealias NodeLink = lists.NodeChain.Link

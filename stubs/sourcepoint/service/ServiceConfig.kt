// Stand-in for the Sourcepoint CMP SDK (not served here): the service configuration type that
// app/analytics/ActivityHolder (a renamed SDK internal) holds; nothing reads a member of it.
package service

interface ServiceConfig

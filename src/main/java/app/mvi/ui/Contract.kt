/*
 * These interfaces have no members; implementing one only assigns a type its role.
 */
package app.mvi.ui

/**
 * Marker types for MviViewModel: the events it takes, the states it holds, the one-off effects it
 * sends.
 */
interface Event

interface State

interface Effect

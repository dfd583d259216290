/*
 * Declares an empty class T, with no members, state or behaviour.
 */
package com.quaranor.library

class T

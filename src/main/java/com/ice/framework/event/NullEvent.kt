/*
 * An empty marker class; posting it on the EventBus carries no data.
 */
package com.ice.framework.event

class NullEvent

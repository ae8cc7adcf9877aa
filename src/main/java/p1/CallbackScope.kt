package p1

import kotlinx.coroutines.channels.ProducerScope

typealias CallbackScope = ProducerScope<Any?>

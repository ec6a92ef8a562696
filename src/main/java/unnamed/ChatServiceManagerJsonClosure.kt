/*
 * Json settings block that makes decoding skip keys the target class does not declare.
 */
package unnamed

import kotlinx.serialization.json.JsonBuilder

internal object ChatServiceManagerJsonClosure : (JsonBuilder) -> Unit {
  override fun invoke(
    builder: JsonBuilder,
  ) {
    builder.ignoreUnknownKeys = true
  }}

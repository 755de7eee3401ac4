// Stand-in for the Twilio Video SDK's error (the SDK is not served by any registry here): a code
// and a message.
package com.twilio.video

class TwilioException(val code: Int, message: String?) : Exception(message)

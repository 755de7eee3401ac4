// Stand-in for the video SDK's WebRTC capturer (the video SDK is not served by any registry here).
// There is no media, so a capturer only names the camera source a local video track is made from.
package tvi.webrtc

interface VideoCapturer

-- Stand-in for the app's push server: a prosody (Debian package "prosody") on this machine only.
-- Start:  prosody --config stubs/xmpp/prosody.cfg.lua   (.ci/run and the push test start it)
-- Accounts are kept in memory and made by in-band registration (the app's "mipp", a sender).
-- smack 3.2.1 signs in with PLAIN and no TLS, which is allowed here because only localhost listens.
run_as_root = true
log = { error = "*console" }
-- no certificates: "." (this folder) only keeps prosody from looking for a certs folder
certificates = "."

interfaces = { "127.0.0.1" }
c2s_ports = { 5322 }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
storage = "memory"
allow_registration = true

modules_enabled = { "roster", "saslauth", "register" }
modules_disabled = { "s2s" }

VirtualHost "localhost"

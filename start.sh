#!/bin/sh
# Starts the app in Robolectric against the content server of stubs/, then runs each argument as
# an action (tap:<id>, type:<id>=<text>, row:<text>, link:<url>, back, rotate, relaunch).
cd "$(dirname "$0")" && exec mvn -q -B -Dstyle.color=never test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false \
	-Dstart.actions="$(printf '%s\n' "$@")"

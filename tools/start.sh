#!/usr/bin/env bash
# Starts the app under Robolectric (its host here): starts the server stand-ins, signs user 1 in
# (START_UID=N for another), opens the cmp:// address given as the first argument (none or '': the
# first page), runs the steps that follow (click=TEXT, long=TEXT, type=TEXT, back, allow, deny,
# wait=SECONDS, page=ENTRY METHOD [JSON]) and prints the screen after the opening and after each
# step. A step that finds nothing to act on stops it with a non-zero code.
# Usage, from the project root: bash tools/start.sh [cmp://namespace.name/page?k=v] [step...]
set -euo pipefail
bash tools/prepare.sh
log=target/start.log
steps=target/start.steps
: > "$steps"
for step in "${@:2}"; do printf '%s\n' "$step" >> "$steps"; done
status=0
mvn -B -q -Dstyle.color=never test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Drobolectric.bindRealServices=true -Duid="${START_UID:-1}" -Durl="${1:-}" -Dsteps="$PWD/$steps" > "$log" 2>&1 || status=$?
grep '== ' "$log" | sed 's/^.*== //' || true
if [ "$status" -ne 0 ] && ! grep -q '== step failed' "$log"; then
  cat "$log"
fi
exit "$status"
